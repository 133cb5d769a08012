package app.support;

import android.content.DialogInterface;

import com.calveria.free.global.im.CustomViewDemo.PermissionActivity;
import com.calveria.free.global.im.CustomViewDemo.PermissionUtils;

public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;
    
    public PermissionCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface d, int i) {
        String key = activity.key;
        
        // Removing the callback means it is told of the refusal at most once for this key; a
        // missing key is skipped.
        PermissionCallback callback = PermissionUtils.callbacks.remove(key);
        if (callback != null) {
            callback.permissionDenied();
        }
        
        // The activity closes whether or not a callback was found.
        activity.finish();
    }
}
