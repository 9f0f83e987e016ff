// Stand-in for Google Play Billing's connection listener.
package S0;

import com.android.billingclient.api.BillingResult;

public interface d_2 {
    void a(BillingResult billingResult);
    void b();
}
