/*
 * Click handler that shows the call manager's paste layout when both the call manager and that
 * layout exist.
 */
package app.listeners;

import android.view.View;

import app.call.CallManager;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainVisibilityListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        CallManager callManager = activity.callManager;
        // Either one can be null, and then the click does nothing.
        if (callManager != null) {
            View view2 = callManager.pasteLayout;
            if (view2 != null) {
                // 0 is View.VISIBLE.
                view2.setVisibility(0);
            }
        }
    }
}
