/*
 * Cancels only the notification with NotificationHelper.NOTIFICATION_ID through the activity's
 * helper; other notifications stay.
 */
package app.listeners;

import app.support.NotificationHelper;
import app.support.NotificationHelperLegacy;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class NotificationCancelTask implements Runnable {

    public final MainActivity activity;

    public NotificationCancelTask(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        NotificationHelperLegacy helper = activity.notificationHelper;
        // Does nothing when no manager is available.
        if (helper.getNotificationManager() != null) {
            // getNotificationManager is fetched again here rather than kept; the check above only
            // guards against null.
            helper.getNotificationManager().cancel(NotificationHelper.NOTIFICATION_ID);
        }
    }
}
