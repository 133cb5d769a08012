package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class PrivacyDeclineListener implements View.OnClickListener {
    public final CycleStartAcitivty activity;

    public PrivacyDeclineListener(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    /**
     * Closes the privacy popup if it is showing, then always finishes the activity, even when no
     * popup exists.
     */
    @Override
    public final void onClick(View v) {
        CycleStartAcitivty act = activity;
        PopupWindow popup = act.consentPopup;
        if (popup != null && popup.isShowing()) {
            act.consentPopup.dismiss();
            act.consentPopup = null;
        }
        // Unlike agree, decline writes nothing to sharedPrefs, so the check that reads
        // isOpenFirstRunint finds nothing new on the next start.
        act.finish();
    }
}
