// Stand-in for Firebase components (inject): a provided value.
package inject;

public class ProvidedValue {
}
