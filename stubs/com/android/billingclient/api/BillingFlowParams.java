// Stand-in for Google Play Billing's purchase flow params.
package com.android.billingclient.api;

import java.util.List;

public record BillingFlowParams(List<ProductDetailsParams> products) {
    public static ParamsBuilder<List<ProductDetailsParams>, BillingFlowParams> a() {
        return new ParamsBuilder<>(BillingFlowParams::new);
    }
    public record ProductDetailsParams(ProductDetails productDetails) {
        public static ParamsBuilder<ProductDetails, ProductDetailsParams> a() {
            return new ParamsBuilder<>(ProductDetailsParams::new);
        }
    }
}
