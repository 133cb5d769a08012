package app.listeners;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainSignInSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    public MainSignInSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when the result's field a equals 2 and a(options) is non-null. It then passes the
     * result and this activity to appUpdateManager.b.
     */
    public final void onSuccess(Object obj) {
        p6.a_2 info = (p6.a_2) obj;
        if (info.a == 2) {
            p6.c_2 options = p6.c_2.c();
            if (info.a(options) != null) {
                try {
                    activity.appUpdateManager.b(info, activity);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
