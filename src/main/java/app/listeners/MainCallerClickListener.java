/*
 * Handles a tap on MainActivity's caller entry. With no caller number it opens
 * SetYourCallerActivity for a result. Otherwise it switches to the caller tab, and shows an ad
 * only when the last call is older than 18 hours. The activity's popup is closed afterwards in
 * both cases.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calveria.free.global.im.R;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;

public final class MainCallerClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final String callerNumber;
    public final long lastCallTime;

    public MainCallerClickListener(MainActivity activity, String callerNumber, long lastCallTime) {
        this.activity = activity;
        this.callerNumber = callerNumber;
        this.lastCallTime = lastCallTime;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(callerNumber)) {
            // Request code 1 is what MainActivity receives in its result callback when
            // SetYourCallerActivity finishes.
            activity.startActivityForResult(
                    new Intent(activity, SetYourCallerActivity.class),
                    1
            );
        } else {
            // 18 hours before now
            long cutoff = System.currentTimeMillis() - 64800000;
            boolean calledRecently;
            // calledRecently is true when the last call was within the past 18 hours
            // (18 × 3,600,000 ms = 64,800,000 ms).
            calledRecently = (lastCallTime < cutoff) ? false : true;
            // Example: a last call 20 hours ago lies before the cutoff, so calledRecently is false
            // and, with adManager set, the ad is shown after the tab switch. A last call 2 hours
            // ago, or a null adManager, only switches tabs.
            if (calledRecently || activity.adManager == null) {
                this.activity.tabGroup.check(R.id.tab_caller);
            } else {
                this.activity.tabGroup.check(R.id.tab_caller);
                this.activity.adManager.show();
            }
        }
        // The popup is dismissed on both paths and its field is cleared, so later checks treat it
        // as closed.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }

    }
}
