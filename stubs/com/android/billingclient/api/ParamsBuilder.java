// Stand-in for the builders of Google Play Billing's params.
package com.android.billingclient.api;

import java.util.function.Function;

public class ParamsBuilder<V, P> {
    private final Function<V, P> build;
    private V value;
    public ParamsBuilder(Function<V, P> build) {
        this.build = build;
    }
    public ParamsBuilder<V, P> b(V value) {
        this.value = value;
        return this;
    }
    public ParamsBuilder<V, P> c(String productType) {
        return this;
    }
    public P a() {
        return build.apply(value);
    }
}
