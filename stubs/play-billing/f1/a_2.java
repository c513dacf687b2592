// Stand-in for Play Billing (f1): the client's context, its purchases listener and the receiver that feeds it.
package f1;

import android.content.Context;

import c2.d0_2;
import c2.n_2;

public final class a_2 {
    public final Context a;
    public final n_2 b;
    public final d0_2 c;

    public a_2(Context context, n_2 listener) {
        a = context;
        b = listener;
        c = new d0_2(this);
    }
}
