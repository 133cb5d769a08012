package app.call;

import app.support.PermissionCallback;

/**
 * Permission callback where only permissionGranted acts; permissionDenied does nothing.
 */
public final class ContactNamePermissionCallback implements PermissionCallback {
    public final CallManager screen;

    public ContactNamePermissionCallback(CallManager context) {
        this.screen = context;
    }

    /**
     * On denial no ContactNameTask starts and nothing else happens.
     */
    @Override
    public final void permissionDenied() {
    }

    @Override
    public final void permissionGranted() {
        CallManager fragment = this.screen;
        // Starts a fresh ContactNameTask for formattedPhone and passes this callback to it.
        fragment.new ContactNameTask(fragment.context, fragment.formattedPhone).execute(this);
    }
}
