// Stand-in for Google Play Billing's purchases query params.
package S0;

import com.android.billingclient.api.ParamsBuilder;

public class h_2 {
    public static ParamsBuilder<String, h_2> a() {
        return new ParamsBuilder<>(productType -> new h_2());
    }
}
