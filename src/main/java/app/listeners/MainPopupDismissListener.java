/*
 * Resets MainActivity's window alpha to 1, fully opaque, when the popup this listener is attached
 * to is dismissed.
 */
package app.listeners;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainPopupDismissListener implements PopupWindow.OnDismissListener {

    public final MainActivity activity;

    public MainPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        final Activity activity = this.activity;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        // The edited attributes take effect only when they are passed back through setAttributes;
        // changing lp alone changes nothing on screen.
        activity.getWindow().setAttributes(lp);
    }
}
