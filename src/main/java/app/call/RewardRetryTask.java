/*
 * Retries loading the first reward unit after a failed load, counting tries in
 * MainActivity.rewardRetryCount so no retry runs once five have been made.
 */
package app.call;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class RewardRetryTask implements Runnable {
    public final RewardAdCallback callback;

    @Override
    public final void run() {
        if (MainActivity.rewardRetryCount < 5) {
            RewardAdCallback adCallback = callback;
            if (adCallback.fragment.rewardAdUnits.size() != 0) {
                LuckWheelFragment fragment = adCallback.fragment;
                if (!((String) fragment.rewardAdUnits.get(0)).equals("")) {
                    fragment.loadRewardAd((String) fragment.rewardAdUnits.get(0));
                }
            }
            // The count rises even when no unit is available, so an empty list also uses up the
            // five tries.
            MainActivity.rewardRetryCount++;
        }
    }

    public RewardRetryTask(RewardAdCallback callback) {
        this.callback = callback;
    }
}
