package app.call;

import android.view.View;

/**
 * Forwards every click to host.callCallback.onDrawerButtonClicked(); the clicked view is ignored.
 */
public final class ContactsDrawerButtonListener implements View.OnClickListener {
    public final DialerFragment host;

    public ContactsDrawerButtonListener(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void onClick(View v) {
        // callCallback is set when the tab attaches to its activity. A click before that finds it
        // null.
        this.host.callCallback.onDrawerButtonClicked();
    }
}
