/*
 * When constructed on API 26 and later, registers a high-importance notification channel under an
 * id that differs from NotificationHelper's. It builds no notifications itself.
 * getNotificationManager fetches the system service once and caches it.
 */
package app.support;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public final class NotificationHelperLegacy extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationHelperLegacy(Context base) {
        super(base);
        // Below API 26 there are no channels, so nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @TargetApi(26)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel("freec336912", "Free Call", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("this is FreeCall!");
        getNotificationManager().createNotificationChannel(channel);
    }

    public NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }
}
