/*
 * Runs when the slot machine's popup is dismissed. It restores window opacity, shows the popup ad
 * if one is loaded, and unless skipCooldown is set, starts a cooldown. During the cooldown the
 * countdown view shows, the ready view hides and the start button loses its click handler. When
 * CooldownTimer's shared finish listener fires, the ready view and the activity as click handler
 * come back. State is refreshed before the timer starts and saved right after.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.support.CooldownTimer;
import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

public final class SlotMachineDismissListener implements PopupWindow.OnDismissListener {
    public final SlotMachineActivity activity;

    public SlotMachineDismissListener(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);

        b4.a_2 dialog = activity.popupAd;
        if (dialog != null) {
            activity.popupAd.show(activity);
        }

        // With skipCooldown set, only the alpha reset and the ad step take effect.
        if (!activity.skipCooldown) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            activity.countdownView.setVisibility(0);
            activity.readyView.setVisibility(8);
            activity.startButton.setImageResource(2131624022);
            // Removing the listener keeps the start button from reacting until the countdown ends.
            activity.startButton.setOnClickListener(null);
            activity.refreshState();

            // The setting is in seconds, so the default of 10 gives 10,000 ms.
            int interval = activity.settings.getInt("interval", 10) * 1000;
            CountDownTimer countDownTimer = new CooldownTimer(interval, activity.countdownView);
            // finishListener is a static field, so the listener set here is shared by all
            // CooldownTimer instances and replaces any earlier one; it is set before start so it
            // is in place when the countdown ends.
            CooldownTimer.finishListener = new CooldownTimer.CooldownFinishListener() {
                @Override
                public final void onCountdownEnd() {
                    activity.countdownView.setVisibility(8);
                    activity.readyView.setVisibility(0);
                    activity.startButton.setImageResource(2131624021);
                    activity.startButton.setOnClickListener(activity);
                }
            };
            countDownTimer.start();
            activity.saveState();
        }
    }
}
