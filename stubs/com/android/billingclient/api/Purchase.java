// Stand-in for Google Play Billing's Purchase, which the store fills in.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }
    private final String productId;
    boolean acknowledged;
    public Purchase(String productId) {
        this.productId = productId;
    }
    public List<String> getProducts() {
        return List.of(productId);
    }
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
    /**
     * Derived from the product id, unlike the store's opaque per-purchase token.
     */
    public String getPurchaseToken() {
        return "token:" + productId;
    }
    public boolean isAcknowledged() {
        return acknowledged;
    }
}
