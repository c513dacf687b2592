// Stand-in for Play Billing (c2): hears how connecting to the billing service went.
package c2;

public interface e_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(g_2 billingResult);
}
