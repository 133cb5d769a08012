package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class TermsClickListener implements View.OnClickListener {
    public final CycleStartAcitivty activity;

    public TermsClickListener(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    /**
     * Closes the terms popup if it is showing, then always finishes the activity, even when no
     * popup exists.
     */
    @Override
    public final void onClick(View v) {
        CycleStartAcitivty act = activity;
        PopupWindow popup = act.termsPopup;
        if (popup != null && popup.isShowing()) {
            act.termsPopup.dismiss();
            act.termsPopup = null;
        }
        act.finish();
    }
}
