/*
 * Handles a rating chosen on the hang-up screen and then closes that screen with result code 1 and
 * "onclick" set to "no".
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;

import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.HangUpCallActivity;
import com.calveria.free.global.im.CustomViewDemo.RatingBarDH;

public final class HangUpRatingListener implements RatingBarDH.OnRatingChangeListener {
    public final HangUpCallActivity activity;

    public HangUpRatingListener(HangUpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(float rating) {
        HangUpCallActivity act = activity;
        // A rating of 4.0 or below builds a feedback email, while anything above opens the app
        // rating page, so 4.0 sends email and 4.5 opens the rating page.
        if (rating <= 4.0f) {
            StringBuilder sb = new StringBuilder();
            sb.append("You can send the problems or suggestions to us.\nsip : ");
            // The stored username goes into the message body, or an empty string when none is
            // stored.
            sb.append(act.kv.getString("username", ""));
            sb.append("\nVersionCode : ");
            sb.append(AppUtils.getVersionCode(act));
            sb.append("\nVersionName :  ");
            sb.append(AppUtils.getVersionName(act));
            sb.append("\nDevice Manufacturer:  ");
            sb.append(Build.MANUFACTURER);
            sb.append("\nDevice Brand/Model:  ");
            sb.append(Build.MODEL);
            sb.append("\nSystem Version: ");
            sb.append(Build.VERSION.RELEASE);
            String body = sb.toString();
            // The body holds the username, app version code and name, device manufacturer, model
            // and OS release, one per line.
            AppUtils.sendEmail(act, new String[]{"feedback@app.example"}, body);
        } else {
            AppUtils.openAppRating(act);
            // WRateNumber counts how often the rating page was opened from here, starting from 0
            // when the key is absent.
            int cur = act.kv.getInt("WRateNumber", 0);
            act.kv.putInt("WRateNumber", cur + 1);
        }

        // Both branches reach this point, so the screen closes whichever way the rating went.
        Intent res = new Intent();
        res.putExtra("onclick", "no");
        act.setResult(1, res);
        act.finish();
    }
}
