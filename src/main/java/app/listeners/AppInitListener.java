/*
 * Runs once consent gathering finishes, whatever FormError it receives. It starts an InitTask on
 * the shared I/O executor with the application context, then resets the main activity's category
 * to "ALL" and reapplies any stored GGValue.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.FormError;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import consent.AdSwitch;
import consent.ExecutorPools;
import consent.InitTask;

public final class AppInitListener implements AdSwitch.GatheringCompleteListener {

    public final MainNavListener navListener;

    public AppInitListener(MainNavListener navListener) {
        this.navListener = navListener;
    }

    @Override
    public final void onGatheringComplete(FormError status) {
        Context ctx = navListener.activity.getApplicationContext();

        // The application context is passed rather than the activity, so the background task does
        // not hold the activity itself.
        InitTask task = new InitTask(ctx);
        ExecutorPools.ioExecutor.execute(task);

        MainActivity mainActivity = navListener.activity;
        mainActivity.category = "ALL";
        SharedPreferences pref = mainActivity.prefs;
        String val = pref.getString("GGValue", "");
        // A missing key and a stored empty string both give "", so in either case applyGGValue is
        // not called.
        if (!val.equals("")) {
            mainActivity.applyGGValue(val);
        }
    }
}
