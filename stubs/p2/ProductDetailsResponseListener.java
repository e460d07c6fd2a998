// Stand-in for the billing library's ProductDetailsResponseListener: hears the listed products.
package p2;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void b(com.android.billingclient.api.c_2 result, ArrayList<com.android.billingclient.api.d> details);
}
