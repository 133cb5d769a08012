/*
 * Sends a verification code for the entered phone number, counting sends in the stored
 * "isPhoneNum" preference and recording the time of each send in "isPhoneTime".
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.R;

public final class SendCodeClickListener implements View.OnClickListener {

    public final PhoneAuthActivity activity;

    public SendCodeClickListener(PhoneAuthActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        PhoneAuthActivity a = activity;
        // An empty number does nothing, with no message.
        if (!a.phoneNumber.equals("")) {
            // At most three code requests are allowed
            int attempts = a.prefs.getInt("isPhoneNum", 0);
            // Stored counts 0, 1 and 2 pass, so the third send stores 3 and every later click only
            // shows the toast; nothing here resets the count.
            if (attempts < 3) {
                a.sendCode(a.phoneNumber);
                a.prefs.putInt("isPhoneNum", attempts + 1);
                a.prefs.putLong("isPhoneTime", System.currentTimeMillis());
            } else {
                Toast.makeText(a, a.getResources().getString(R.string.youcan3), Toast.LENGTH_LONG).show();
            }
        }
    }
}
