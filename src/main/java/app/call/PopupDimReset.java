package app.call;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Resets window alpha to 1.0 on the Activity held in context and on the window from getActivity().
 */
public final class PopupDimReset implements PopupWindow.OnDismissListener {
    public final CallManager screen;

    public PopupDimReset(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void onDismiss() {
        CallManager fragment = this.screen;
        // Only context is null-checked. A NullPointerException from either window lookup is caught
        // and dropped, so the second reset can be skipped after the first one succeeded.
        try {
            if (fragment.context != null) {
                // 获取当前 Activity 的布局参数并重置透明度
                WindowManager.LayoutParams lp = ((Activity) fragment.context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) fragment.context).getWindow().setAttributes(lp);

                // 同理重置 fragment 宿主 Activity 的窗口透明度
                WindowManager.LayoutParams lpHost = fragment.getActivity().getWindow().getAttributes();
                lpHost.alpha = 1.0f;
                fragment.getActivity().getWindow().setAttributes(lpHost);
            }
        } catch (NullPointerException ignored) {
            // 宿主 Activity 为 null 时忽略
        }
    }
}
