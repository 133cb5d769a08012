/*
 * A Kotlin callback that opens a URL from MainActivity with a VIEW intent. It always returns null,
 * whether or not the link opened.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import kotlin.jvm.functions.Function0;

public final class OpenUrlCallback implements Function0<Object> {

    public final MainActivity activity;
    public final String url;

    public OpenUrlCallback(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // When no installed app handles the link, startActivity throws ActivityNotFoundException,
        // which is caught, so the call simply does nothing.
        try {
            Uri webpage = Uri.parse(url);
            Intent i = new Intent("android.intent.action.VIEW", webpage);
            activity.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // no app can open the link
        }
        return null;
    }
}
