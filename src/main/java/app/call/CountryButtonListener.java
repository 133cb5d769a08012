/*
 * Click handler for the country button: setting dismissFlag makes CountryPickListener skip its
 * caller-ID refresh, and the picker opens only while isWindows is true or unset.
 */
package app.call;

import android.view.View;

public final class CountryButtonListener implements View.OnClickListener {
    public final CallManager screen;

    public CountryButtonListener(CallManager activity) {
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        CallManager activity = this.screen;
        activity.dismissFlag = true; // 设置标志位

        // 如果 isWindows 偏好为 true，则显示国家选择弹窗
        if (activity.prefs.getBoolean("isWindows", true)) {
            activity.showCountryPicker(); // 显示国家选择弹窗
        }
    }
}
