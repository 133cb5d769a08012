/*
 * Popup window that refuses to close unless its forceDismiss flag is set. Each overridden show
 * method clears the flag after showing, so every showing starts undismissable. Click actions such
 * as OkButtonClick and CancelButtonClick set the flag immediately before they call dismiss.
 */
package consent;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

public final class DialogPopupWindow extends PopupWindow {
    /**
     * Must be true for dismiss to close the window; a dismiss call made while it is false is
     * silently ignored.
     */
    public boolean forceDismiss;

    @Override
    public final void dismiss() {
        if (this.forceDismiss) {
            super.dismiss();
        }
    }

    @Override
    public final void showAsDropDown(View view) {
        super.showAsDropDown(view);
        this.forceDismiss = false;
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.forceDismiss = false;
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        this.forceDismiss = false;
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        this.forceDismiss = false;
    }

    public DialogPopupWindow(FragmentActivity activity) {
        super(activity);
    }
}
