// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads, not served here): loads succeed and a shown ad stays up five seconds of app time, then grants the reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** App time a shown ad stays up, as a video plays, before it closes. */
    static final long SHOWN_MS = 5000;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {
    }

    /**
     * The result is posted to the main looper a second later, as a network fetch would take; never
     * delivered inside this call. An empty ad unit id fails; any other loads an ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedAdLoadCallback loadCallback) {
        final boolean valid = adUnitId != null && adUnitId.length() != 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    loadCallback.onAdLoaded(new RewardedAd());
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
     * Nothing appears on screen. On the main looper, in order: the callback hears shown, and
     * SHOWN_MS later the listener earns the reward and the callback hears dismissed (the callback is read when
     * each event runs). An ad is shown once; showing it again reports a failure and grants nothing.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            post(main, 0, c -> c.onAdFailedToShowFullScreenContent(new AdError(1,
                    "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        post(main, 0, FullScreenContentCallback::onAdShowedFullScreenContent);
        main.postDelayed(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {});
            }
        }, SHOWN_MS);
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
