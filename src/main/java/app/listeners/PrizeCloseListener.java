/*
 * Closes the slot machine's prize list on any click by handing the work to the activity's
 * dismissPrizePopup; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

/** The close button of the slot machine's prize list. */
public final class PrizeCloseListener implements View.OnClickListener {
    public final SlotMachineActivity activity;

    public PrizeCloseListener(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPrizePopup();
    }
}
