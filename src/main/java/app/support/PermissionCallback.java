package app.support;

/**
 * Callbacks are kept per key in PermissionUtils.callbacks; onReset is called when the user cancels
 * the dialog.
 */
public interface PermissionCallback {
    void onReset();
    
    void onDismiss();
}
