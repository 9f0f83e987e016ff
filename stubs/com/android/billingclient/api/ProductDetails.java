// Stand-in for Google Play Billing's ProductDetails, which the store fills in.
package com.android.billingclient.api;

public record ProductDetails(String productId) {
}
