/*
 * Dismiss listener that resets the cycle start window's alpha to fully opaque when a popup closes.
 */
package app.listeners;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    public final CycleStartAcitivty activity;

    public PopupDismissListener(CycleStartAcitivty act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1.0 removes any dimming set when the popup was shown.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
