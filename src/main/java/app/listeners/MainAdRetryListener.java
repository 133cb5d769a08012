/*
 * Retries a failed native ad load in MainActivity up to five times, each time after a 3-second
 * delay.
 */
package app.listeners;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainAdRetryListener extends AdListener {

    public final MainActivity activity;

    public MainAdRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Nothing is retried while ads are turned off.
        if (MainActivity.adsEnabled) {
            // retryCount goes up even when there is no ad id to retry with, so such failures still
            // count toward the limit of 5. MainNativeAdLoadListener resets it to 0 on success, and
            // MainDismissHandler resets it once it has reached 5.
            if (activity.retryCount < 5) {
                if (activity.nativeAdIds != null && activity.nativeAdIds.size() != 0) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The first id is read when the Runnable runs, 3000 ms later, not when
                            // the failure arrives.
                            MainActivity.loadNativeAd(activity, activity.nativeAdIds.get(0));
                        }
                    }, 3000L);
                }
                activity.retryCount++;
            }
        }
    }
}
