// Stand-in for Play Billing (c2): the billing results the client answers with, by Play Billing response code.
package c2;

/**
 * Each constant is one shared result whose public fields any caller can change, so a change shows
 * in every later use.
 */
public final class a0_2 {
    public static final g_2 b = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 c = new g_2(5, "Client is already connecting to the billing service.");
    public static final g_2 d = new g_2(5, "Invalid product type.");
    public static final g_2 e = new g_2(-2, "Client does not support extra params.");
    public static final g_2 g = new g_2(0, "");
    public static final g_2 h = new g_2(-1, "Service not connected.");
    public static final g_2 i = new g_2(-3, "Timeout communicating with the service.");
    public static final g_2 j = new g_2(-2, "Client does not support subscriptions.");
    public static final g_2 k = new g_2(-2, "Client does not support multi-item purchases.");
    public static final g_2 l = new g_2(-2, "Client does not support offer tokens.");
    public static final g_2 m = new g_2(-2, "Client does not support product details.");

    private a0_2() {
    }
}
