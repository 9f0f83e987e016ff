// Stand-in for Google Play Billing's product details.
package com.android.billingclient.api;

public record ProductDetails(String productId) {
}
