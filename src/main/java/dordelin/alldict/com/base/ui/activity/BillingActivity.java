/*
 * Runs a one-time in-app purchase as soon as the screen opens. onCreate builds a BillingClient
 * whose purchase listener passes each purchase to handlePurchase, then connectBillingClient starts
 * the connection. On a successful setup, restorePurchases checks for an owned purchase of
 * productId; if none is found it falls through to queryProductDetails, which hands the product to
 * launchBillingFlow. Whether the purchase is restored or newly bought, the purchased flag in
 * AppPreferences is set on the UI thread and a thank-you dialog appears, whose OK button leads
 * back to MainActivity. The billingClient and progressBar fields are shared by every step and are
 * assigned in onCreate before any billing call starts.
 */
package dordelin.alldict.com.base.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    /**
     * Created in onCreate and used by every billing method, so no billing method may run before
     * onCreate has built it.
     */
    private BillingClient billingClient;
    private final String billingPublicKey = "YOUR_BASE64_LICENSE_KEY";
    /**
     * The only product requested in queryProductDetails, and the id that both the restore path and
     * the acknowledge path look for in each purchase's product list.
     */
    private final String productId = "dordelin.alldict.bgpl.buy";
    /**
     * Resolves a theme attribute with reference following enabled, so typedValue.data holds the
     * final value, here a color for the system bars. If the attribute cannot be resolved, data
     * keeps the TypedValue default of 0.
     */
    private int resolveThemeAttribute(int attrResId) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }
    private void returnToMain() {
        Intent myIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, so Back from there does
        // not return to this billing screen; this activity is also finished explicitly.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(myIntent);
    }
    /**
     * The dialog can only be left through OK, which calls returnToMain. The button color is set in
     * onShow because getButton has no button to return until the dialog is shown.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnToMain();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int dialogTextColor = ContextCompat.getColor(BillingActivity.this, R.color.alldictPrimary);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialogTextColor);
            }
        });

        alertDialog.show();
    }
    /**
     * Asks for details of the single INAPP product. The callback is asynchronous; on OK with a
     * non-empty list, element 0 is used because only one product was requested. Other outcomes are
     * only logged, so no purchase UI appears.
     */
    void queryProductDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(params, new
                ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                launchBillingFlow(productDetailsList.get(0));
                            } else {
                                Log.e("BillingActivity", "Product details list is empty");
                            }
                        } else {
                            Log.e("BillingActivity", "Failed to get product details: " + billingResult.getDebugMessage());
                        }
                    }
                });
    }
    /**
     * The return value only tells whether the purchase UI could be opened. The outcome of the
     * purchase itself arrives later through the listener set in onCreate.
     */
    void launchBillingFlow(ProductDetails productDetails) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingActivity", "Failed to launch billing flow: " + billingResult.getDebugMessage());
        }
    }
    /**
     * Only an OK setup continues to restorePurchases; any other setup result ends the chain
     * without a message.
     */
    void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    restorePurchases();
                }
            }
            // Reconnect when the billing service disconnects
            @Override
            public void onBillingServiceDisconnected() {
                connectBillingClient();
            }
        });
    }
    /**
     * Only PURCHASED purchases are acted on, so PENDING ones, which enablePendingPurchases allows,
     * do nothing here. An unacknowledged purchase grants the flag only after the acknowledgement
     * returns OK; an already acknowledged one grants it at once.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchase.getProducts().contains(productId)) {
                            // Preference and view work is posted with runOnUiThread so that it
                            // runs on the main thread, whichever thread delivers the callback.
                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.message_ThanksBuyPro));
                                progressBar.setVisibility(View.GONE);
                            });
                        }
                    } else {
                        Log.e("BillingActivity", "Failed to acknowledge purchase: " + billingResult.getDebugMessage());
                    }
                });
            } else {
                if (purchase.getProducts().contains(productId)) {
                    runOnUiThread(() -> {
                        AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                        showMessageDialog(getString(R.string.message_ThanksBuyPro));
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        }
    }
    // Restores an existing purchase, otherwise starts the purchase flow
    void restorePurchases() {
        // Guards against calls before the connection is ready. In that case the method returns and
        // neither the restore nor the purchase flow starts.
        if (!billingClient.isReady()) {
            Log.e("BillingActivity", "BillingClient is not ready");
            return;
        }

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        // The return inside the loop only leaves this callback, which skips queryProductDetails
        // once a match is found. Example: purchases [another product PURCHASED, productId PENDING]
        // give no match, so the purchase flow starts. The grant here uses a different message from
        // the one shown after a new purchase.
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && !purchases.isEmpty()) {
                    Log.d("BillingActivity", "IN APP SUCCESS RESTORE: " + purchases.size() + " purchases found");
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains(productId)
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.message_ThanksInvoice));
                                progressBar.setVisibility(View.GONE);
                            });
                            return;
                        }
                    }
                    queryProductDetails();
                } else {
                    queryProductDetails();
                }
            } else {
                Log.e("BillingActivity", "Failed to query purchases: " + billingResult.getDebugMessage());
                // A failed query is treated like having no purchase, so the user is offered the
                // purchase instead of getting an error.
                queryProductDetails();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setNavigationBarColor(resolveThemeAttribute(R.attr.alldictColorBackgroudTV));
        getWindow().setStatusBarColor(resolveThemeAttribute(R.attr.alldictPrimaryDark));
        toolbar.setLogo(R.drawable.ic_billing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);

        // Pending purchases for one-time products are enabled when the client is built. The
        // listener receives the results of launchBillingFlow; a non-OK code, such as a cancelled
        // purchase, or a null list is ignored without feedback.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                })
                .build();

        // The connection starts last, after progressBar and billingClient are assigned, because
        // the callbacks it triggers use both.
        connectBillingClient();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar Up arrow only finishes this activity and returns to whatever was below
            // it, unlike the dialog path, which restarts MainActivity through returnToMain.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
