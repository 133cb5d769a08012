package app.support;

/**
 * Callbacks are kept per key in PermissionUtils.callbacks; onReset is called when the permissions
 * are granted, onDismiss when they are refused.
 */
public interface PermissionCallback {
    void onReset();
    
    void onDismiss();
}
