package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class PrivacyClickListener implements View.OnClickListener {
    public final CycleStartAcitivty activity;

    public PrivacyClickListener(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        CycleStartAcitivty act = activity;
        SharedPreferences.Editor editor = act.sharedPrefs.edit();
        // Saves the current version code under isOpenFirstRunint. commit() writes synchronously,
        // so the value is stored before startFlow runs.
        editor.putInt(
                "isOpenFirstRunint",
                AppUtils.getVersionCode(act));
        editor.commit();
        act.startFlow();
        // The terms popup is closed only after the flow has started.
        PopupWindow pw = act.termsPopup;
        if (pw != null && pw.isShowing()) {
            act.termsPopup.dismiss();
            act.termsPopup = null;
        }
    }
}
