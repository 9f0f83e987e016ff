// Stand-in for AppCompat's AlertDialog, over the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) {
        super(context);
    }
    public Button k(int which) {
        return getButton(which);
    }
    public static class Builder {
        private final AlertDialog dialog;
        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }
        public Builder s(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }
        public Builder n(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }
        public AlertDialog a() {
            return dialog;
        }
    }
}
