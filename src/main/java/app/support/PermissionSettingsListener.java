/*
 * Handles a dialog button by opening the system details screen for this app, using a package: URI
 * built from the activity's package name. Unlike the cancel listener, it neither finishes the
 * activity nor calls the permission callback.
 */
package app.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calveria.free.global.im.CustomViewDemo.PermissionActivity;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;
    
    public PermissionSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
