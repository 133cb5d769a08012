/*
 * Dismiss listener for a popup on the luck wheel fragment that sets its Activity window alpha back
 * to 1.0, undoing background dimming; the fragment's context must be an Activity or the cast
 * fails.
 */
package app.call;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class CheckInDismissListener implements PopupWindow.OnDismissListener {
    public final LuckWheelFragment host;

    public CheckInDismissListener(LuckWheelFragment context) {
        this.host = context;
    }

    @Override
    public final void onDismiss() {
        LuckWheelFragment fragment = this.host;
        // 获取当前 Activity 的窗口属性
        WindowManager.LayoutParams attrs = ((Activity) fragment.context).getWindow().getAttributes();
        attrs.alpha = 1.0f; // 设置透明度为 1.0，使背景恢复正常亮度
        // 将修改后的窗口属性应用回窗口
        ((Activity) fragment.context).getWindow().setAttributes(attrs);
    }
}
