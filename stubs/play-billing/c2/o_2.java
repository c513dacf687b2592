// Stand-in for Play Billing (c2): the parameters of a product details query.
package c2;

import com.google.android.gms.internal.play_billing.zzu;

public final class o_2 {
    public final zzu<b_2> a;

    public o_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        public zzu<b_2> a;
    }

    /** A product: a id, b type. */
    public static final class b_2 {
        public final String a, b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_2 {
            public String a, b;
        }
    }
}
