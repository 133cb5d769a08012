// Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads, not served here): loads succeed and a shown ad stays up five seconds of app time, then closes; nothing is drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    private AppOpenAd() {
    }

    /** See FullScreenAd.loadAd: the result comes a second later; an empty ad unit id fails. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, new AppOpenAd());
    }

    /** See FullScreenAd.showAd: shown, then dismissed five seconds later; once only. */
    public void show(Activity activity) {
        showAd(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
