package consent;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/**
 * Runs the action with the view on a click, unless the last click on that view was less than its
 * delay ago. TagClickBinder keeps the delay in the view's tag 1123461123 (in ms); the time of the
 * last click is kept in tag 1123460103.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final TextView view;
    public final Function1 action;

    public ClickActionListener(TextView view, Function1 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Object delay = view.getTag(1123461123);
        Object last = view.getTag(1123460103);
        long now = System.currentTimeMillis();
        // With no delay tag the limit is -1, so every click runs; with no last click the gap
        // counts from 0, so the first click runs. Delay 500, last click at 1000, click at 1300: a
        // gap of 300, skipped. Both tags must hold a Long, else ClassCastException.
        boolean enabled = now - (last == null ? 0L : (Long) last) >= (delay == null ? -1L : (Long) delay);
        // Stored even for a skipped click, so clicking every 300 ms with a delay of 500 skips
        // every click after the first.
        view.setTag(1123460103, now);
        if (enabled) {
            action.invoke(view);
        }
    }
}
