// Stand-in for Chartboost (adevents): AdEventHandler.
package adevents;

public class AdEventHandler {
}
