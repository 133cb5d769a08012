package app.call;

import android.widget.Toast;

/**
 * Run after a permission dialog is dismissed.
 */
public final class ToastRunnable implements Runnable {
    public final PermissionClickListener callback;

    public ToastRunnable(PermissionClickListener permissionClickListener) {
        this.callback = permissionClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Sets "SQContacts" to false. The toast is shown only while the fragment is added.
        this.callback.picker.kvStore.putBoolean("SQContacts", false);
        if (this.callback.picker.isAdded()) {
            Toast.makeText(this.callback.picker.context, this.callback.picker.getResources().getString(2131820657), Toast.LENGTH_LONG).show();
        }
    }
}
