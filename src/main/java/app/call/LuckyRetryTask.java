/*
 * Retries loading the first lucky unit after a failed load, counting tries in
 * MainActivity.luckyRetryCount so no retry runs once five have been made.
 */
package app.call;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class LuckyRetryTask implements Runnable {
    public final LuckyAdCallback callback;

    @Override
    public final void run() {
        if (MainActivity.luckyRetryCount < 5) {
            LuckyAdCallback adCallback = callback;
            if (adCallback.fragment.luckyAdUnits.size() != 0) {
                LuckWheelFragment fragment = adCallback.fragment;
                if (!((String) fragment.luckyAdUnits.get(0)).equals("")) {
                    fragment.loadLuckyAd((String) fragment.luckyAdUnits.get(0));
                }
            }
            // The count rises even when no unit is available, so an empty list also uses up the
            // five tries.
            MainActivity.luckyRetryCount++;
        }
    }

    public LuckyRetryTask(LuckyAdCallback callback) {
        this.callback = callback;
    }
}
