/*
 * Computes a persistent device identifier once, when the class is first initialized, and keeps it
 * in deviceId. A value stored under the preference key is reused. Otherwise an ID is read from
 * system settings or, failing that, made from a random UUID; it is then prefixed with the package
 * name, passed through Digests.md5 and written back. AppHolder.application must be set before the
 * class loads, or initialization throws.
 */
package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import global.AppHolder;
import hashing.Digests;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Identity {
    public static String deviceId;

    static {

        SharedPrefsHolder holder = SharedPrefsHolder.INSTANCE;
        SharedPreferences preferences = holder.getPrefs();
        Intrinsics.checkNotNull(preferences);
        // String.valueOf keeps deviceId non-null; with the empty default, a missing key yields an
        // empty string and the generation path below runs.
        deviceId = String.valueOf(preferences.getString("SDfw", ""));
        if (TextUtils.isEmpty(deviceId)) {
            Context context = AppHolder.application;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
            String androidId = null;
            try {
                // A failed read is logged and treated like a missing value, falling through to the
                // random UUID.
                androidId = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (androidId == null || androidId.length() == 0) {

                // Removing the dashes from a random UUID leaves 32 hexadecimal characters; because
                // the result is stored afterwards, later loads reuse it.
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                androidId = StringsKt.replace(uuid, "-", "", false);
            }
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                StringBuilder sb = new StringBuilder();
                Context context2 = AppHolder.application;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // Prefixing the package name makes the digest differ between apps on the same
                // device, even when the source ID is the same.
                sb.append(context2.getPackageName());
                sb.append(androidId);
                androidId = Digests.md5(sb.toString());

                SharedPreferences prefs = holder.getPrefs();
                Intrinsics.checkNotNull(prefs);
                SharedPreferences.Editor edit = prefs.edit();
                // This first write is overwritten below when the digest is replaced.
                edit.putString("SDfw", androidId);
                edit.apply();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            deviceId = String.valueOf(androidId);
            // If the digest equals this one fixed value, a value derived from a new random UUID
            // replaces it, so that fixed value is never kept as the device ID.
            if (Intrinsics.areEqual(deviceId, "0f607264fc6318a92b9e13c65db7cd3c")) {
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                String uuidHex = StringsKt.replace(uuid, "-", "", false);
                String hashed = null;
                try {
                    hashed = Digests.md5(uuidHex);
                    Intrinsics.checkNotNull(hashed);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    // If hashing fails, the current time in milliseconds is used instead, so
                    // deviceId is still non-empty.
                    hashed = String.valueOf(System.currentTimeMillis());
                }
                deviceId = hashed;
            }
            SharedPreferences prefs = holder.getPrefs();
            Intrinsics.checkNotNull(prefs);
            SharedPreferences.Editor edit2 = prefs.edit();
            // The final value, replaced or not, is written again so later loads read exactly what
            // deviceId holds.
            edit2.putString("SDfw", deviceId);
            edit2.apply();
        }
    }
}
