package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

/**
 * Events of the slot machine's games ad, shown when a result popup closes. A shown ad is not
 * shown again; once it closes the next one is loaded.
 */
public final class GameAdCallback extends FullScreenContentCallback {
    public final SlotMachineActivity activity;

    public GameAdCallback(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared when the ad shows, so the same ad object is never shown twice, even if it is
        // never dismissed.
        activity.gameAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.gameAd = null;
        // Always loads the first id. With no ids, no next ad is loaded.
        if (activity.gameAdIds != null && activity.gameAdIds.size() != 0) {
            activity.loadGameAd(activity.gameAdIds.get(0));
        }
    }
}
