package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

/**
 * Events of the slot machine's switch ad, shown when the player leaves. Once it closes the game
 * ends as the back key ends it without an ad: result code 10, then finish.
 */
public final class SwitchAdCallback extends FullScreenContentCallback {
    public final SlotMachineActivity activity;

    public SwitchAdCallback(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared on show, so a shown ad is never reused.
        activity.switchAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.switchAd = null;
        // Runs only after the ad closes. If the ad fails to show, this callback does not end the
        // game.
        activity.leaveGame();
    }
}
