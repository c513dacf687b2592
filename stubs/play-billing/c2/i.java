// Stand-in for Play Billing (c2): hears how a consume went.
package c2;

public interface i {
    void onConsumeResponse(g_2 billingResult, String purchaseToken);
}
