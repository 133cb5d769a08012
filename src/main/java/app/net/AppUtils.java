package app.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import consent.Identity;

/**
 * App-wide helpers: package version, language, streams, sizes, dates and numbers, calling codes,
 * the feedback mail and the store page, and the slot game's device id and points.php encoding.
 */
public final class AppUtils {

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes an unchecked IllegalStateException, so callers need no
            // try.
            throw new IllegalStateException(e);
        }
    }

    /** The device's language code, sent with each request as lang. */
    public static String getLanguage(Context context) {
        // context is unused. This reads the JVM default locale, which can differ from the locale
        // in the app's configuration.
        return Locale.getDefault().getLanguage();
    }

    /** Reads the whole stream as UTF-8 text and closes it; a read error gives what was read. */
    public static String readStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream on every path, including a failed read.
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The bytes read so far are still returned. A stream that fails at once gives an empty
            // string.
            e.printStackTrace();
        }
        // Decoded only after all bytes are in, so a multibyte char split across two reads stays
        // intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 58dp at density 2.625 is 152.25,
        // which becomes 152.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The device id that the slot game sends in its uuid. */
    public static String deviceId() {
        return Identity.deviceId;
    }

    /**
     * Called where a slot round begins or ends. Nothing in the app keeps state that it clears, so
     * it does nothing.
     */
    public static void resetState() {
    }

    /** The v parameter of points.php: the UTF-8 text in URL-safe Base64, without padding or wraps. */
    public static String encodeParams(String params) {
        // Example: "ab?" is bytes 61 62 3F and gives "YWI_", where standard Base64 gives "YWI/".
        // Three bytes need no padding.
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** A points.php answer as text, or null if it is not in the encoding of encodeParams. */
    public static String decodeResponse(String response) {
        if (response == null) {
            return null;
        }
        try {
            // trim drops surrounding whitespace such as a trailing newline. Input that
            // Base64.decode rejects gives null.
            return new String(Base64.decode(response.trim(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the date, written yyyy-MM-dd, is today's. */
    public static boolean isToday(String date) {
        // Uses the default time zone, so "today" is the device's local date. A null date gives
        // false.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(date);
    }

    /** Whether the number, written +<calling code><national number>, has this calling code. */
    public static boolean startsWithCountryCode(String number, String code) {
        // A plain prefix test: code 1 also matches numbers starting +1242, so a shorter code can
        // match a number with a longer one.
        return number.startsWith("+" + code);
    }

    /** Opens a mail to the given addresses with the given text, in the mail app the user picks. */
    public static void sendEmail(Context context, String[] to, String body) {
        // Only apps that handle mailto: are offered. The recipients go in EXTRA_EMAIL, not in the
        // URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the app's store page: in the Play Store app, or else on the web. */
    public static void openAppRating(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // The fallback is not inside a try. With no app for the web link either,
            // ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** dp in pixels, not rounded. */
    public static float dpToPxOffset(Context context, float dp) {
        // Example: 58dp at density 2.625 gives 152.25.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
