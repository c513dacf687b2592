// Stand-in for Play Billing (c2): the parameters of a buy flow.
package c2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    /** a offer information given; b account id; c profile id; d update params; e products; f old SKUs; g personalized offer. */
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public List<a_2> e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** A product to buy: details a, offer token b. */
    public static final class a_2 {
        public final k_2 a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_3 {
            public k_2 a;
            public String b;
        }
    }

    /** Subscription update: a old purchase token, b original external transaction id, c proration mode. */
    public static final class b_2 {
        public String a;
        public String b;
        public int c;

        public static final class a_2 {
            public boolean a;
        }
    }
}
