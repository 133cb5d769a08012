/*
 * Closes MainActivity: it marks the activity as closing, dismisses its popup and finishes it.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainCloseClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // closing is set before dismiss, so a dismiss listener that reads it, as
        // MainDismissHandler does, sees true and starts no new ad load.
        activity.closing = true;
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        activity.finish();
    }
}
