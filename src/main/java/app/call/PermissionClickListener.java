/*
 * Handles the tap that asks for runtime permissions from the permission popup. It closes the
 * popup, requests the given permissions through PermissionUtils, and records the outcome under
 * "SQContacts". A grant loads contacts at once; a denial is handled 500 ms later by ToastRunnable.
 */
package app.call;

import android.os.Handler;
import android.view.View;

import com.calveria.free.global.im.CustomViewDemo.PermissionUtils;

import app.support.PermissionCallback;

public final class PermissionClickListener implements View.OnClickListener {
    public final DialerFragment picker;
    public final String[] permissions;

    public PermissionClickListener(DialerFragment dialerFragment, String[] permissions) {
        this.picker = dialerFragment;
        this.permissions = permissions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Closing first also clears permissionPopup, so later null checks see no open popup.
        if (this.picker.permissionPopup != null && this.picker.permissionPopup.isShowing()) {
            this.picker.permissionPopup.dismiss();
            this.picker.permissionPopup = null;
        }
        PermissionUtils.requestPermissions(this.picker.context, new PermissionCallback() {
            @Override // app.support.PermissionCallback
            public final void permissionDenied() {
                // ToastRunnable checks isAdded when it runs, since the fragment may be gone after
                // the delay.
                new Handler().postDelayed(new ToastRunnable(PermissionClickListener.this), 500L);
            }

            @Override // app.support.PermissionCallback
            public final void permissionGranted() {
                PermissionClickListener.this.picker.kvStore.putBoolean("SQContacts", true);
                DialerFragment.loadContacts(PermissionClickListener.this.picker);
            }
        }, this.permissions);
    }
}
