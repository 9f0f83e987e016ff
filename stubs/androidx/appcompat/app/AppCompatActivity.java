// Stand-in for AppCompat's AppCompatActivity, over the platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void s0(Toolbar toolbar) {
        setActionBar(toolbar);
    }
    public ActionBar j0() {
        return getActionBar() == null ? null : new ActionBar();
    }
    public class ActionBar {
        public void r(boolean showHomeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
