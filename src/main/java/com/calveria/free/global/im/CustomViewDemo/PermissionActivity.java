/*
 * Requests runtime permissions for a caller and reports the result through a PermissionCallback
 * stored in PermissionUtils.callbacks under the "key" extra. The intent carries the permission
 * array, the key, a showTip flag and an optional PermissionTip; without the "permission" extra the
 * activity finishes at once. onResume issues the request, and onRequestPermissionsResult then
 * reports a grant, shows a settings dialog, or reports a denial. onDestroy removes the key. The
 * started flag alternates, so a request is made on one resume and skipped on the next.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import base.BaseActivity;

import java.io.Serializable;
import java.util.Arrays;

import app.support.PermissionCallback;
import app.support.PermissionCancelListener;
import app.support.PermissionSettingsListener;

public class PermissionActivity extends BaseActivity
{

    public String[] permissions;
    public String key;
    public PermissionUtils.PermissionTip tip;
    public boolean showTip;
    /**
     * Set to true in onCreate so the first onResume sends the request; cleared after requesting,
     * so the resume that follows the system dialog only sets it back and does not ask again.
     */
    public boolean started;


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("permission"))
        {
            started = true;
            permissions = getIntent().getStringArrayExtra("permission");
            key = getIntent().getStringExtra("key");
            showTip = getIntent().getBooleanExtra("showTip", true);
            // A missing tip is replaced by a new PermissionTip, so the dialog code can read its
            // fields without a null check.
            Serializable autoLink = getIntent().getSerializableExtra("tip");
            if (autoLink == null)
            {
                tip = new PermissionUtils.PermissionTip();
            }
            else
            {
                    this.tip= (PermissionUtils.PermissionTip) autoLink;
            }


        }
        else
        {
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Removing the entry here drops the callback however the activity ends, including exits
        // through the dialog buttons handled by their listeners.
        PermissionUtils.callbacks.remove(key);
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // 64 matches the request code sent in onResume. An empty grantResults array, which the
        // system delivers when a request is interrupted, counts as not granted.
        if (requestCode == 64) {
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                // Before reporting success, the grant is checked again against the array passed to
                // this callback rather than the field; removing the callback means it fires at
                // most once.
                if (granted && PermissionUtils.hasPermissions(this, permissions)) {
                    PermissionCallback callback = PermissionUtils.callbacks.remove(this.key);
                    if (callback != null) {
                        callback.permissionGranted();
                    }
                    finish();
                    return;
                }
            }
        }

        // Every refusal reaches this point. With showTip, a non-cancelable dialog appears, using
        // default texts where the tip leaves them empty, and reporting is left to its listeners;
        // without showTip, the denial is reported at once.
        if (showTip) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PermissionActivity.this);

            String title = TextUtils.isEmpty(this.tip.title) ? "Help" : this.tip.title;
            builder.setTitle(title);

            String message = TextUtils.isEmpty(this.tip.message) ? "The current application lacks the necessary permissions.\n \n Please click \"Setting\"-\"Authority\"-Open the required permissions." : this.tip.message;
            builder.setMessage(message);

            String cancelText = TextUtils.isEmpty(this.tip.cancelText) ? "cancel" : this.tip.cancelText;
            PermissionCancelListener cancelListener = new PermissionCancelListener(PermissionActivity.this);
            builder.setNegativeButton(cancelText, cancelListener);

            String settingsText = TextUtils.isEmpty(this.tip.settingsText) ? "Setting" : this.tip.settingsText;
            PermissionSettingsListener listener = new PermissionSettingsListener(PermissionActivity.this);
            builder.setPositiveButton(settingsText, listener);
            builder.setCancelable(false);

            builder.create().show();
        } else {
            PermissionCallback callback = PermissionUtils.callbacks.remove(this.key);
            if (callback != null) {
                callback.permissionDenied();
            }
            finish();
        }

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (started)
        {
            if (!PermissionUtils.hasPermissions(PermissionActivity.this, permissions))
            {
                String[] permissions = this.permissions;
                // Every entry must be non-empty; a single null or "" throws before any request is
                // sent.
                for (String permission : permissions)
                {
                    if (TextUtils.isEmpty(permission))
                    {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                    }
                }
                ActivityCompat.requestPermissions(this, permissions, 64);
                started = false;
            }
            else
            {
                // If everything is already granted, permissionGranted is called with no request shown.
                PermissionCallback callback = PermissionUtils.callbacks.remove(key);
                if (callback != null)
                {
                    callback.permissionGranted();
                }
                finish();
            }
        }
        else
        {
            // This resume follows the permission dialog or another screen; setting the flag makes
            // the next resume, such as a return from settings, check and request again.
            started = true;
        }

    }
}
