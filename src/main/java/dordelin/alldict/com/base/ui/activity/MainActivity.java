/*
 * Shows one button, labelled with the buy-pro string, as the entire content view, and clicking it
 * starts BillingActivity from this activity's context.
 */
package dordelin.alldict.com.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.button_BuyPro);
        button.setOnClickListener(view -> startActivity(new Intent(this, BillingActivity.class)));
        setContentView(button);
    }
}
