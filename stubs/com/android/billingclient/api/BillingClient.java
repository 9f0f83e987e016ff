// Stand-in for Google Play Billing's client: no store runs; the flow is unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
    }
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }
    public static boolean paid;
    public static final List<Purchase> owned = new ArrayList<>();
    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private BiConsumer<BillingResult, List<Purchase>> purchasesListener;
    private boolean ready;
    public static BillingClient d(Context context) {
        return new BillingClient();
    }
    public BillingClient b(PendingPurchasesParams params) {
        return this;
    }
    public BillingClient c(BiConsumer<BillingResult, List<Purchase>> listener) {
        purchasesListener = listener;
        return this;
    }
    public BillingClient a() {
        return this;
    }
    public void g(S0.d_2 listener) {
        ready = true;
        listener.a(OK);
    }
    public boolean b() {
        return ready;
    }
    public void f(S0.h_2 params, BiConsumer<BillingResult, List<Purchase>> listener) {
        listener.accept(OK, new ArrayList<>(owned));
    }
    public void e(QueryProductDetailsParams params, S0.e_2 listener) {
        listener.a(OK, new h_2(params.products().stream().map(product -> new ProductDetails(product.productId())).toList()));
    }
    public BillingResult c(Activity activity, BillingFlowParams params) {
        if (!paid) {
            return new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid");
        }
        List<Purchase> purchases = params.products().stream().map(product -> new Purchase(product.productDetails().productId())).toList();
        owned.addAll(purchases);
        purchasesListener.accept(OK, purchases);
        return OK;
    }
    public void a(S0.a_2 params, Consumer<BillingResult> listener) {
        owned.stream().filter(purchase -> purchase.d().equals(params.purchaseToken())).forEach(purchase -> purchase.acknowledged = true);
        listener.accept(OK);
    }
}
