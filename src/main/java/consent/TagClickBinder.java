package consent;

import android.widget.TextView;

import functions.UnaryFunction;

public final class TagClickBinder {
    public static void bindClick(TextView textView, UnaryFunction action) {
        // The tag is stored before the listener is attached, so it exists before any click can
        // arrive.
        textView.setTag(1123461123, 1000L);
        textView.setOnClickListener(new ClickActionListener(textView, action));
    }
}
