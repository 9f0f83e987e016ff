/*
 * Robolectric tests that drive BillingActivity against the stub BillingClient, whose static paid
 * flag and owned list decide each outcome. The stub answers every call inline, so results are
 * checked right after setup() with no waiting. assertPro checks three results together: the stored
 * purchased flag, the latest dialog's message and the progress bar's visibility. Other tests cover
 * MainActivity's entry button, toolbar setup, and leaving through the dialog or Up.
 */
package dordelin.alldict.com.base.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    /**
     * Stub state is static and outlives each test, so it is cleared first; otherwise a purchase
     * from one test would be restored in the next.
     */
    @Before
    public void resetStore() {
        BillingClient.paid = false;
        BillingClient.owned.clear();
    }
    private BillingActivity open() {
        return Robolectric.buildActivity(BillingActivity.class).setup().get();
    }
    private void assertPro(BillingActivity billing, boolean pro, Integer messageId) {
        assertEquals(pro, billing.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean("purchased", false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null messageId means no dialog may exist; otherwise the dialog's message text must
        // equal that string.
        assertEquals(messageId == null ? null : billing.getString(messageId), dialog == null ? null : dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        // The progress bar is expected hidden once pro is recorded and still visible while unpaid.
        assertEquals(pro ? View.GONE : View.VISIBLE, billing.findViewById(R.id.progressBar).getVisibility());
    }
    @Test
    public void startOpensBillingScreenFromMainButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void billingScreenOpensAndUnpaidRecordsNothing() {
        BillingActivity billing = open();
        assertNotNull(billing.<Toolbar>findViewById(R.id.toolbar).getLogo());
        assertTrue((billing.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(0xFF0D47A1, billing.getWindow().getStatusBarColor());
        assertPro(billing, false, null);
        assertFalse(billing.isFinishing());
    }
    @Test
    public void buyAcknowledgesRecordsProAndThanks() {
        BillingClient.paid = true;
        BillingActivity billing = open();
        // With owned emptied in resetStore, the purchase that launchBillingFlow added is at index
        // 0 and must be acknowledged.
        assertTrue(BillingClient.owned.get(0).isAcknowledged());
        assertPro(billing, true, R.string.message_ThanksBuyPro);
    }
    @Test
    public void restoreTakesOnlyAnOwnedPro() {
        // A purchase of another product id must not grant pro; only dordelin.alldict.bgpl.buy
        // does, and when restored it shows the invoice message, not the buy thanks.
        BillingClient.owned.add(new Purchase("dordelin.alldict.other"));
        assertPro(open(), false, null);
        BillingClient.owned.add(new Purchase("dordelin.alldict.bgpl.buy"));
        assertPro(open(), true, R.string.message_ThanksInvoice);
    }
    @Test
    public void dialogOkReturnsToMain() {
        BillingClient.owned.add(new Purchase("dordelin.alldict.bgpl.buy"));
        BillingActivity billing = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so that finishing and starting MainActivity complete before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.isFinishing());
        Intent next = shadowOf(billing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP plus NEW_TASK, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }
    @Test
    public void upClosesScreen() {
        BillingActivity billing = open();
        shadowOf(billing).clickMenuItem(android.R.id.home);
        assertTrue(billing.isFinishing());
    }
}
