/*
 * Dismiss listener that sets the phone-auth window's alpha back to full opacity when its popup
 * closes.
 */
package app.listeners;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;

public final class PhoneAuthDismissListener implements PopupWindow.OnDismissListener {
    public final PhoneAuthActivity activity;

    public PhoneAuthDismissListener(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1.0 is fully opaque and undoes any dimming applied while the popup was showing.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
