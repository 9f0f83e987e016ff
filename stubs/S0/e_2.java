// Stand-in for Google Play Billing's product details listener.
package S0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.h_2;

public interface e_2 {
    void a(BillingResult billingResult, h_2 productDetailsResult);
}
