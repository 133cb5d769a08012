// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads, not served here): loads succeed and a shown ad stays up five seconds of app time, then grants the reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd() {
    }

    /** See FullScreenAd.loadAd: the result comes a second later; an empty ad unit id fails. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, new RewardedAd());
    }

    /**
     * See FullScreenAd.showAd: shown, then five seconds later the listener earns the reward and
     * the ad is dismissed; showing it again reports a failure and grants nothing.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        showAd(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {});
            }
        });
    }
}
