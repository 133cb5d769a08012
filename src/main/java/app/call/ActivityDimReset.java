/*
 * Restores full opacity to the dialer fragment's Activity window when a popup closes, undoing any
 * dimming applied while it was shown; the fragment's context must be an Activity or the cast
 * fails.
 */
package app.call;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class ActivityDimReset implements PopupWindow.OnDismissListener {
    public final DialerFragment host;

    public ActivityDimReset(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void onDismiss() {
        DialerFragment fragment = this.host;

        // 获取 Activity 的窗口参数
        WindowManager.LayoutParams param = (((Activity) fragment.context)).getWindow().getAttributes();

        // 重置透明度
        param.alpha = 1.0f;

        // 应用参数到窗口
        (((Activity) fragment.context)).getWindow().setAttributes(param);
    }
}
