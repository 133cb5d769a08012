package app.support;

/**
 * Callbacks are kept per key in PermissionUtils.callbacks; permissionGranted is called when the
 * permissions are granted, permissionDenied when they are refused.
 */
public interface PermissionCallback {
    void permissionGranted();
    
    void permissionDenied();
}
