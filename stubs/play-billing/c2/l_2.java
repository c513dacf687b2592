// Stand-in for Play Billing (c2): hears the answer to a product details query.
package c2;

import java.util.List;

public interface l_2 {
    void onProductDetailsResponse(g_2 billingResult, List<k_2> products);
}
