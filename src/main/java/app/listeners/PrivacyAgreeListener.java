/*
 * Handles agreement in the privacy popup. It records the current version code under
 * "isOpenFirstRunint", starts the activity's flow and then closes the consent popup.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class PrivacyAgreeListener implements View.OnClickListener {
    public final CycleStartAcitivty activity;

    public PrivacyAgreeListener(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        CycleStartAcitivty act = activity;
        SharedPreferences.Editor editor = act.sharedPrefs.edit();
        // Storing the version code, not just a flag, ties the agreement to this app version.
        editor.putInt(
                "isOpenFirstRunint",
                AppUtils.getVersionCode(act));
        // commit writes synchronously, so the value is saved before startFlow runs.
        editor.commit();
        act.startFlow();
        // The privacy popup is closed only after the flow has started.
        PopupWindow pw = act.consentPopup;
        if (pw != null && pw.isShowing()) {
            act.consentPopup.dismiss();
            act.consentPopup = null;
        }
    }
}
