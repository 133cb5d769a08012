package consent;

import android.widget.PopupWindow;

import functions.ResultCallback;

/**
 * The callback is always null, so onDismiss never does anything.
 */
public final class NullDismissListener implements PopupWindow.OnDismissListener {

    public final ResultCallback onDismissCallback = null;

    @Override
    public final void onDismiss() {
        ResultCallback callback = this.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
