/*
 * Wraps the private SharedPreferences file "AppPreferences" and writes the "purchased" flag with
 * apply(); getInstance builds a new wrapper on every call instead of caching one.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences preferences;
    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }
    public void setPurchased(boolean purchased) {
        preferences.edit().putBoolean("purchased", purchased).apply();
    }
}
