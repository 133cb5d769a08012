/*
 * Click handler that dismisses the manager's call-log popup if it is showing and clears the field,
 * so a later tap, or a tap while it is null, does nothing.
 */
package app.call;

import android.view.View;

public final class CloseCallLogPopupClick implements View.OnClickListener {
    public final CallManager screen;

    public CloseCallLogPopupClick(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void onClick(View v) {
        CallManager fragment = this.screen;

        // 如果弹窗正在显示，则关闭弹窗
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
        }
    }
}
