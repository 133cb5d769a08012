package app.call;

import android.view.View;

/**
 * Forwards every click to host.callCallback.onCallRequested(); the clicked view is ignored.
 */
public final class SecondaryClickDelegate implements View.OnClickListener {
    public final DialerFragment host;

    public SecondaryClickDelegate(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void onClick(View v) {
        this.host.callCallback.onCallRequested();
    }
}
