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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.h_2;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private BillingClient billingClient;
    private final String billingPublicKey = "YOUR_BASE64_LICENSE_KEY";
    private final String productId = "dordelin.alldict.bgpl.buy";
    private int resolveThemeAttribute(int attrResId) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }
    private void returnToMain() {
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(myIntent);
    }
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
            public void onShow(DialogInterface arg0) {
                int dialogTextColor = ContextCompat.getColor(BillingActivity.this, R.color.alldictPrimary);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialogTextColor);
            }
        });

        alertDialog.show();
    }
    void queryProductDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.a()
                .b(productId)
                .c(BillingClient.ProductType.INAPP)
                .a());

        QueryProductDetailsParams params = QueryProductDetailsParams.a()
                .b(productList)
                .a();

        billingClient.e(params, new
                S0.e_2() {
                    @Override
                    public void a(BillingResult billingResult, h_2 productDetailsResult) {
                        if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                            List<ProductDetails> productDetailsList = productDetailsResult.a();
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                launchBillingFlow(productDetailsList.get(0));
                            } else {
                                Log.e("BillingActivity", "Product details list is empty");
                            }
                        } else {
                            Log.e("BillingActivity", "Failed to get product details: " + billingResult.a());
                        }
                    }
                });
    }
    void launchBillingFlow(ProductDetails productDetails) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.a()
                        .b(productDetails)
                        .a());

        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .b(productDetailsParamsList)
                .a();

        BillingResult billingResult = billingClient.c(this, billingFlowParams);

        if (billingResult.c() != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingActivity", "Failed to launch billing flow: " + billingResult.a());
        }
    }
    void connectBillingClient() {
        billingClient.g(new S0.d_2() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    restorePurchases();
                }
            }
            // Reconnect when the billing service disconnects
            @Override
            public void b() {
                connectBillingClient();
            }
        });
    }
    void handlePurchase(Purchase purchase) {
        if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.f()) {
                S0.a_2 acknowledgePurchaseParams =
                        S0.a_2.b()
                                .b(purchase.d())
                                .a();

                billingClient.a(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                        if (purchase.b().contains(productId)) {
                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.message_ThanksBuyPro));
                                progressBar.setVisibility(View.GONE);
                            });
                        }
                    } else {
                        Log.e("BillingActivity", "Failed to acknowledge purchase: " + billingResult.a());
                    }
                });
            } else {
                if (purchase.b().contains(productId)) {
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
        if (!billingClient.b()) {
            Log.e("BillingActivity", "BillingClient is not ready");
            return;
        }

        S0.h_2 params = S0.h_2.a()
                .b(BillingClient.ProductType.INAPP)
                .a();

        billingClient.f(params, (billingResult, purchases) -> {
            if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && !purchases.isEmpty()) {
                    Log.d("BillingActivity", "IN APP SUCCESS RESTORE: " + purchases.size() + " purchases found");
                    for (Purchase purchase : purchases) {
                        if (purchase.b().contains(productId)
                                && purchase.c() == Purchase.PurchaseState.PURCHASED) {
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
                Log.e("BillingActivity", "Failed to query purchases: " + billingResult.a());
                queryProductDetails();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setNavigationBarColor(resolveThemeAttribute(R.attr.alldictColorBackgroudTV));
        getWindow().setStatusBarColor(resolveThemeAttribute(R.attr.alldictPrimaryDark));
        toolbar.setLogo(R.drawable.ic_billing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        billingClient = BillingClient.d(this)
                .b(PendingPurchasesParams.c().b().a())
                .c((billingResult, purchases) -> {
                    if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                })
                .a();

        connectBillingClient();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
