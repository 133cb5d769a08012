/*
 * On click, opens PhoneAuthActivity from SetYourCallerActivity, expecting a result back.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;

public final class SetYourCallerNextClickListener implements View.OnClickListener {

    public final  SetYourCallerActivity activity;

    public SetYourCallerNextClickListener(SetYourCallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Request code 1 marks this launch when PhoneAuthActivity's result returns to
        // SetYourCallerActivity.
        activity.startActivityForResult(
                new Intent(activity, PhoneAuthActivity.class),
                1
        );
    }
}
