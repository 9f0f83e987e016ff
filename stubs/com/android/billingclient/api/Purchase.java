// Stand-in for Google Play Billing's purchase.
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
    public List<String> b() {
        return List.of(productId);
    }
    public int c() {
        return PurchaseState.PURCHASED;
    }
    public String d() {
        return "token:" + productId;
    }
    public boolean f() {
        return acknowledged;
    }
}
