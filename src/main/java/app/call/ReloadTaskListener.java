package app.call;

import app.support.PermissionCallback;

/**
 * Permission callback where only onReset acts; onDismiss does nothing.
 */
public final class ReloadTaskListener implements PermissionCallback {
    public final CallManager screen;

    public ReloadTaskListener(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onReset() {
        CallManager fragment = this.screen;
        // Starts a fresh ContactNameTask for formattedPhone and passes this callback to it.
        fragment.new ContactNameTask(fragment.context, fragment.formattedPhone).execute(this);
    }
}
