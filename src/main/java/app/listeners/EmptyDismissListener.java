/*
 * Popup dismiss listener that takes no action, so the window's attributes, alpha included, stay as
 * they were when the popup closes.
 */
package app.listeners;

import android.widget.PopupWindow;

public final class EmptyDismissListener implements android.widget.PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        // Intentionally empty.
    }
}
