package app.call;

import android.view.View;

/**
 * Forwards every click to screen.callListener.onCallRequested(); the clicked view is ignored.
 */
public final class PrimaryClickDelegate implements View.OnClickListener {
    public final CallManager screen;

    public PrimaryClickDelegate(CallManager activity) {
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        this.screen.callListener.onCallRequested();
    }
}
