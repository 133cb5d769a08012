package app.listeners;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

/**
 * Dismiss listener that sets the slot machine window's alpha back to fully opaque when a popup
 * closes, with none of the ad or cooldown steps of SlotMachineDismissListener.
 */
public final class WindowAlphaResetListener implements android.widget.PopupWindow.OnDismissListener {
    public final SlotMachineActivity activity;

    public WindowAlphaResetListener(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1.0 undoes any dimming applied while the popup was showing.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
