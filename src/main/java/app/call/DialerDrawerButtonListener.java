package app.call;

import android.view.View;

/**
 * Forwards every click to screen.callListener.onDrawerButtonClicked(); the clicked view is ignored.
 */
public final class DialerDrawerButtonListener implements View.OnClickListener {
    public final CallManager screen;

    public DialerDrawerButtonListener(CallManager activity) {
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        // callListener must be set on screen before the first click, or this throws.
        this.screen.callListener.onDrawerButtonClicked();
    }
}
