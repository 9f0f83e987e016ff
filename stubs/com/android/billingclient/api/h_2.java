// Stand-in for Google Play Billing's product details result.
package com.android.billingclient.api;

import java.util.List;

public record h_2(List<ProductDetails> a) {
}
