package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;

public final class UnitClickListener implements View.OnClickListener {

    public final CallRatesActivity activity;

    public UnitClickListener(CallRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every click on the reload button reloads the rate list with an empty argument.
        activity.loadRates("");
    }
}
