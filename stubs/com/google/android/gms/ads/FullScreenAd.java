// Not part of Google Mobile Ads: the load and show sequence that its full-screen ad stand-ins
// (AppOpenAd, InterstitialAd, RewardedAd) share. Nothing is drawn.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    /** App time a shown ad stays up, as a video plays, before it closes. */
    private static final long SHOWN_MS = 5000;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /**
     * The result is posted to the main looper a second later, as a network fetch would take; never
     * delivered inside this call. An empty ad unit id fails; any other loads the given ad.
     */
    protected static <T> void loadAd(String adUnitId, final AdLoadCallback<T> loadCallback, final T ad) {
        final boolean valid = adUnitId != null && adUnitId.length() != 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit ID is empty.",
                            "com.google.android.gms.ads"));
                }
            }
        }, 1000);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * On the main looper, in order: the callback hears shown, and SHOWN_MS later the reward (if
     * any) runs and the callback hears dismissed (the callback is read when each event runs). An
     * ad is shown once; showing it again reports a failure and runs no reward.
     */
    protected void showAd(Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            post(main, 0, c -> c.onAdFailedToShowFullScreenContent(new AdError(1,
                    "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        post(main, 0, FullScreenContentCallback::onAdShowedFullScreenContent);
        if (reward != null) {
            main.postDelayed(reward, SHOWN_MS);
        }
        post(main, SHOWN_MS, FullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    /** Posts the event after the delay; it goes to the callback set when it runs, if any. */
    private void post(Handler h, long delayMs, Consumer<FullScreenContentCallback> event) {
        h.postDelayed(() -> {
            FullScreenContentCallback c = fullScreenContentCallback;
            if (c != null) {
                event.accept(c);
            }
        }, delayMs);
    }
}
