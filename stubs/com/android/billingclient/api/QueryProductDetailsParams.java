// Stand-in for Google Play Billing's product details query params.
package com.android.billingclient.api;

import java.util.List;

public record QueryProductDetailsParams(List<Product> products) {
    public static ParamsBuilder<List<Product>, QueryProductDetailsParams> a() {
        return new ParamsBuilder<>(QueryProductDetailsParams::new);
    }
    public record Product(String productId) {
        public static ParamsBuilder<String, Product> a() {
            return new ParamsBuilder<>(Product::new);
        }
    }
}
