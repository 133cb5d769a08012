package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import appstate.AppHolder;
import runtime.Checks;

public final class SharedPrefsHolder {
    public static final SharedPrefsHolder INSTANCE = new SharedPrefsHolder();

    public static SharedPreferences prefs;

    /**
     * Loads the default preferences once. Synchronized so that concurrent first calls create a
     * single instance. Throws if appContext is not set yet.
     */
    public final synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            Context context = AppHolder.appContext;
            if (context != null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                Checks.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
        }
        return prefs;
    }
}
