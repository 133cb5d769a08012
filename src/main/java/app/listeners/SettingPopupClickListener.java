/*
 * On click, dismisses SettingActivity's popup if it is showing, then clears the field.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.SettingActivity;

public final class SettingPopupClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingPopupClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final SettingActivity activity = this.activity;
        // The null and isShowing guard makes repeated clicks harmless, and clearing the field lets
        // later checks see that no popup is open.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
    }
}
