/*
 * Receives the result of an app update check and, when the update can be applied, starts an
 * immediate update flow on the main activity through its appUpdateManager. If no update is
 * available, or immediate updates are not allowed, nothing happens.
 */
package app.listeners;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class AppUpdateInfoListener implements OnSuccessListener {
    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when an update is available and an immediate update is allowed. It then starts
     * the update flow on this activity.
     */
    public final void onSuccess(Object obj) {
        // The listener is raw, so the result arrives as Object and must be cast, and anything
        // other than AppUpdateInfo would throw ClassCastException.
        AppUpdateInfo info = (AppUpdateInfo) obj;
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                try {
                    // MainActivity.UPDATE_REQUEST is the request code the activity's result
                    // handler receives when this update flow returns.
                    activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, MainActivity.UPDATE_REQUEST);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to send the update intent is only printed, and the update is not
                    // tried again here.
                    e.printStackTrace();
                }
            }
        }
    }
}
