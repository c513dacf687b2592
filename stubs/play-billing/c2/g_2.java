// Stand-in for Play Billing (c2): a billing result, a response code and a debug message.
package c2;

public final class g_2 {
    public int a;
    public String b;

    public g_2() {
    }

    g_2(int code, String message) {
        a = code;
        b = message;
    }
}
