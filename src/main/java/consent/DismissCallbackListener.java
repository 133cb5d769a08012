/*
 * Runs an optional action when a popup is dismissed; the consent dialog uses it to tell the caller
 * that the dialog closed.
 */
package consent;

import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallbackListener implements PopupWindow.OnDismissListener {


    public final Function0<Unit> onDismissCallback;

    public DismissCallbackListener(Function0<Unit> dismissAction) {
        this.onDismissCallback = dismissAction;
    }

    @Override
    public final void onDismiss() {
        Function0<Unit> callback = this.onDismissCallback;
        // A null action is allowed and makes dismissal a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }
}
