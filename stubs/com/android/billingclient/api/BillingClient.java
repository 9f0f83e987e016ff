// Stand-in for Google Play Billing's client, which needs the store app: no store runs; the flow is unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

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
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    private PurchasesUpdatedListener purchasesListener;
    private boolean ready;
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }
    public BillingClient enablePendingPurchases(PendingPurchasesParams params) {
        return this;
    }
    public BillingClient setListener(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
        return this;
    }
    public BillingClient build() {
        return this;
    }
    /**
     * Reports setup OK at once, inside this call, whereas the library connects to the store app
     * and calls back later.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(OK);
    }
    public boolean isReady() {
        return ready;
    }
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(OK, new ArrayList<>(owned));
    }
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(OK, QueryProductDetailsResult.create(params.productList.stream().map(product -> new ProductDetails(product.productId)).toList(), List.of()));
    }
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unpaid gives USER_CANCELED as the return value with no listener call; in the library a
        // user's cancel arrives through onPurchasesUpdated.
        if (!paid) {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).setDebugMessage("unpaid").build();
        }
        List<Purchase> purchases = params.productDetailsParamsList.stream().map(productDetailsParams -> new Purchase(productDetailsParams.productDetails.productId())).toList();
        owned.addAll(purchases);
        purchasesListener.onPurchasesUpdated(OK, purchases);
        return OK;
    }
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        owned.stream().filter(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken())).forEach(purchase -> purchase.acknowledged = true);
        listener.onAcknowledgePurchaseResponse(OK);
    }
}
