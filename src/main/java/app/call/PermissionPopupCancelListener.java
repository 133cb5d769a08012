/*
 * Closes the DialerFragment's permission popup when tapped, and clears the field so a closed popup
 * is not kept.
 */
package app.call;

import android.view.View;

public final class PermissionPopupCancelListener implements View.OnClickListener {
    public final DialerFragment picker;

    public PermissionPopupCancelListener(DialerFragment dialerFragment) {
        this.picker = dialerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Does nothing when no popup is set or it is already hidden.
        if (this.picker.permissionPopup != null && this.picker.permissionPopup.isShowing()) {
            this.picker.permissionPopup.dismiss();
            this.picker.permissionPopup = null;
        }
    }
}
