/*
 * Click handler that closes the slot machine's result popup if it is showing and clears the field
 * so it is not dismissed twice.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

public final class SlotMachinePopupCloser implements View.OnClickListener {
    public final SlotMachineActivity activity;

    public SlotMachinePopupCloser(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SlotMachineActivity act = activity;
        PopupWindow pw = act.resultPopup;
        if (pw != null && pw.isShowing()) {
            act.resultPopup.dismiss();
            act.resultPopup = null;
        }
    }
}
