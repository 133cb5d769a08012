/*
 * Stores a fixed tag on the view, then installs a ClickActionListener built from the view and the
 * action.
 */
package consent;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TagClickBinder {
    public static void bindClick(TextView textView, Function1 action) {
        textView.setTag(1123461123, 1000L);
        textView.setOnClickListener(new ClickActionListener(textView, action));
    }
}
