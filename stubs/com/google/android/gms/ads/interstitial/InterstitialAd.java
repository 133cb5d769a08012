// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not served here): loads succeed and a shown ad stays up five seconds of app time, then closes; nothing is drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    /** See FullScreenAd.loadAd: the result comes a second later; an empty ad unit id fails. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, new InterstitialAd());
    }

    /** See FullScreenAd.showAd: shown, then dismissed five seconds later; once only. */
    public void show(Activity activity) {
        showAd(null);
    }
}
