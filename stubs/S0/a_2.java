// Stand-in for Google Play Billing's acknowledge purchase params.
package S0;

import com.android.billingclient.api.ParamsBuilder;

public record a_2(String purchaseToken) {
    public static ParamsBuilder<String, a_2> b() {
        return new ParamsBuilder<>(a_2::new);
    }
}
