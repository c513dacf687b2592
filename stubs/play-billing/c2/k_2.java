// Stand-in for Play Billing (c2): a product's details, read from the store's answer.
package c2;

import org.json.JSONException;
import org.json.JSONObject;

public final class k_2 {
    /** c product id, d type, e title, f description, g details token; h a serialized doc id, which the store never gives. */
    public final String c, d, e, f, g;
    public String h;
    private final a_2 offer;
    private final String packageName;

    public k_2(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        c = o.getString("productId");
        d = o.getString("type");
        e = o.getString("title");
        f = o.getString("description");
        g = o.getString("token");
        packageName = o.getString("packageName");
        offer = new a_2(o.getString("price"), o.getLong("price_micros"), o.getString("currency"), o.getString("offer"));
    }

    /** The one-time purchase offer. */
    public a_2 a() {
        return offer;
    }

    public String b() {
        return packageName;
    }

    /** a formatted price, b price in micros, c currency code, d offer token. */
    public static final class a_2 {
        public final String a;
        public final long b;
        public final String c, d;

        a_2(String price, long micros, String currency, String offerToken) {
            a = price;
            b = micros;
            c = currency;
            d = offerToken;
        }
    }
}
