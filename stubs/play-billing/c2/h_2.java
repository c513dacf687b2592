// Stand-in for Play Billing (c2): the parameters of a consume, the purchase token.
package c2;

public final class h_2 {
    public String a;
}
