/*
 * Click handler that hides the manager's paste layout with GONE, so it also stops taking layout
 * space until it is shown again.
 */
package app.call;

import android.view.View;

public final class HidePasteBarClick implements View.OnClickListener {
    public final CallManager screen;

    public HidePasteBarClick(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void onClick(View v) {
        CallManager fragment = this.screen;
        fragment.pasteLayout.setVisibility(View.GONE);
    }
}
