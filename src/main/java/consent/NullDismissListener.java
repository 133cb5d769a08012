/*
 * Dismiss listener whose callback field is always null, so onDismiss never runs anything;
 * createDialog uses it as a no-op listener.
 */
package consent;

import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullDismissListener implements PopupWindow.OnDismissListener {

    public final Function0<Unit> onDismissCallback = null;

    @Override
    public final void onDismiss() {
        Function0<Unit> callback = this.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
