package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import global.AppHolder;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPrefsHolder {
    public static final SharedPrefsHolder INSTANCE = new SharedPrefsHolder();

    public static SharedPreferences prefs;

    /**
     * Loads the default preferences once. Synchronized so that concurrent first calls create a
     * single instance. Throws if the application is not set yet.
     */
    public final synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            Context context = AppHolder.application;
            if (context != null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
        }
        return prefs;
    }
}
