/*
 * On click, dismisses CycleStartAcitivty's terms-of-service popup if it is showing, then clears
 * the field.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class CycleStartPopupClickListener implements View.OnClickListener {

    public final CycleStartAcitivty activity;

    public CycleStartPopupClickListener(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CycleStartAcitivty activity = this.activity;
        // The null and isShowing guard makes repeated clicks harmless. Nulling the field lets the
        // identical check in CycleStartLinkSpan skip a popup already closed here.
        if (activity.termsOfServicePopup != null && activity.termsOfServicePopup.isShowing()) {
            activity.termsOfServicePopup.dismiss();
            activity.termsOfServicePopup = null;
        }
    }
}
