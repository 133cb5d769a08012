/*
 * Closes CallRatesActivity's country popup on click and clears the field, so later checks find no
 * popup.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;

public final class CallRatesPopupClickListener implements View.OnClickListener {

    public final CallRatesActivity activity;

    public CallRatesPopupClickListener(CallRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CallRatesActivity activity = this.activity;
        // The null and isShowing checks make a repeat click, or a click after the popup was
        // already closed, do nothing.
        if (activity.countryPopup != null && activity.countryPopup.isShowing()) {
            activity.countryPopup.dismiss();
            activity.countryPopup = null;
        }
    }
}
