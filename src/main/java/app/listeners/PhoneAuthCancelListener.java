/*
 * Cancel button handler for phone verification: finishes the activity with result code 3 and extra
 * "value" set to "no".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;

public final class PhoneAuthCancelListener implements View.OnClickListener {

    public final PhoneAuthActivity activity;

    public PhoneAuthCancelListener(PhoneAuthActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("value", "no");
        // setResult must come before finish for the caller to receive it.
        activity.setResult(3, intent);
        activity.finish();
    }
}
