/*
 * A click handler that only finishes SetYourCallerActivity, closing that screen.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;

public final class SetYourCallerCloseListener implements View.OnClickListener {

    public final SetYourCallerActivity activity;

    public SetYourCallerCloseListener(SetYourCallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
