/*
 * Click handler that closes the phone-auth country popup if it is showing.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;

public final class PhoneAuthPopupCloser implements View.OnClickListener {
    public final PhoneAuthActivity activity;

    public PhoneAuthPopupCloser(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhoneAuthActivity act = activity;
        PopupWindow pw = act.countryPopup;
        if (pw != null && pw.isShowing()) {
            act.countryPopup.dismiss();
            // Clearing the field after dismiss means a closed popup is not dismissed twice, here
            // or in PhoneAuthCountrySelectListener.
            act.countryPopup = null;
        }
    }
}
