// Stand-in for Play Billing (c2): the billing client as the plug-in holds it.
package c2;

public abstract class c_2 {
    /** Consumes the purchase with the params' token; the listener gets the result. */
    public abstract void a(h_2 params, i listener);

    /** Ends the connection. */
    public abstract void b();
}
