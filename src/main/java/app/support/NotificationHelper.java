/*
 * Builds a tap-to-open notification that uses a custom layout. On API 26 and later, construction
 * registers a high-importance channel. buildNotification returns a builder that uses that channel,
 * fills the custom view with the given title and content, and opens CycleStartAcitivty when
 * tapped. The NotificationManager is fetched once and cached for later calls.
 */
package app.support;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

/**
 * 通知工具类
 */
public final class NotificationHelper extends ContextWrapper {
    /** The id the points notification is posted with, and cancelled by. */
    public static final int NOTIFICATION_ID = 1001;

    public NotificationManager notificationManager;
    public final Context context;

    public NotificationHelper(Context base) {
        super(base);
        this.context = base;
        // Channels exist only from API 26; on older versions the builder's priority takes their
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @TargetApi(26)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel("fc912336", "FreeCall", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("this is Free Call!");
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Returns the builder, not a posted notification.
     */
    public NotificationCompat.Builder buildNotification(String title, String content) {
        // Every notification built here uses request code 0 and the same target intent, so they
        // all share one PendingIntent.
        PendingIntent piClick = PendingIntent.getActivity(
                this.context,
                0,
                new Intent(this.context, CycleStartAcitivty.class),
                PendingIntent.FLAG_IMMUTABLE
        );
        
        String pkg = getPackageName();
        RemoteViews views = new RemoteViews(pkg, 2131492994);
        
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must equal the one registered in createChannel.
            builder = new NotificationCompat.Builder(this, "fc912336");
            builder.setContentIntent(piClick);
        } else {
            builder = new NotificationCompat.Builder(this, (String) null);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(piClick);
        }
        
        builder.setContentTitle("");
        builder.setContentText("");
        
        builder.setSmallIcon(2131624025);
        views.setImageViewResource(2131296738, 2131230917);
        // The title and content passed in appear only in these text views of the custom layout,
        // which setContent attaches below.
        views.setTextViewText(2131296740, title);
        views.setTextViewText(2131296737, content);
        views.setTextViewText(2131296739, "FreeCall");
        // Tapping dismisses the notification. It is also not ongoing, so the user can swipe it
        // away.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setContent(views);
        
        return builder;
    }

    public NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }
}
