/*
 * Dismiss listener that sets the alpha of the window reached through the manager's i() back to 1.0
 * and writes the attributes back, so dimming ends when the popup closes.
 */
package app.call;

import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CallManager screen;

    public PopupDismissListener(CallManager activity) {
        this.screen = activity;
    }

    @Override
    public final void onDismiss() {
        CallManager activity = this.screen;
        // 获取宿主 Activity 的窗口属性并重置透明度（恢复背景不暗化）
        WindowManager.LayoutParams lp = activity.i().getWindow().getAttributes();
        lp.alpha = 1.0f; // 透明度设为完全不透明
        activity.i().getWindow().setAttributes(lp); // 应用参数
    }
}
