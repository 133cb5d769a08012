package consent;

import android.widget.PopupWindow;

import app.listeners.DialogDismissAction;
import functions.ResultCallback;

public final class DismissCallbackListener implements PopupWindow.OnDismissListener {


    public final ResultCallback onDismissCallback;

    public DismissCallbackListener(DialogDismissAction dismissAction) {
        this.onDismissCallback = dismissAction;
    }

    /**
     * Runs the supplied action when the popup is dismissed. A null action makes dismissal a no-op.
     */
    @Override
    public final void onDismiss() {
        ResultCallback callback = this.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
