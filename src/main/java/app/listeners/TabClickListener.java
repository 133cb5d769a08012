/*
 * Closes CallRatesActivity on any click by calling finish; the clicked view is not checked.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;

public final class TabClickListener implements View.OnClickListener {

    public final CallRatesActivity activity;

    public TabClickListener(CallRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
