package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;

import app.support.PermissionCallback;

/**
 * Runtime permissions: asks through PermissionActivity and answers the caller's callback, which
 * waits here under the request's key.
 */
public final class PermissionUtils {
    /**
     * Static and shared: PermissionActivity receives the key in its intent and looks the callback
     * up here.
     */
    public static HashMap<String, PermissionCallback> callbacks = new HashMap<>();

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Before Android 6.0 (API 23) permissions are granted at install time, so all count as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Every permission must be granted; an empty array counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted permissions answer at once with permissionGranted. Otherwise PermissionActivity asks, and on a
     * refusal shows the default tip dialog.
     */
    public static void requestPermissions(Context context, PermissionCallback callback, String[] permissions) {
        if (hasPermissions(context, permissions)) {
            callback.permissionGranted();
        } else {
            // The key is the current time in ms, so two requests within the same millisecond share
            // one entry, the later callback replacing the earlier.
            String key = String.valueOf(System.currentTimeMillis());
            callbacks.put(key, callback);
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("permission", permissions);
            intent.putExtra("key", key);
            intent.putExtra("showTip", true);
            // NEW_TASK lets a context that is not an activity start PermissionActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The texts of the dialog shown after a refusal; empty ones take the built-in texts. */
    public static class PermissionTip implements Serializable {
        public String title;
        public String message;
        public String cancelText;
        public String settingsText;
    }
}
