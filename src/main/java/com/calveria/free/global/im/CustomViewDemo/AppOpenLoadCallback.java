/*
 * Handles the outcome of an app open ad request by writing straight into its AppOpenManager. On
 * success it stores the ad and load time and sets KPGG true. It shows the ad at once only if a
 * show was requested, isGGReturn (true when unset) allows it, and an activity is current. On
 * failure it sets KPGG false and then retries or tries another id.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.os.Handler;

import java.util.Date;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdLoaded(AppOpenAd loadedAd) {
        // Called when an app open ad has loaded.
        appOpenManager.appOpenAd = loadedAd;
        // isAdAvailable reads this to expire the ad by age.
        appOpenManager.loadTime = (new Date()).getTime();
        boolean isGGReturn = appOpenManager.preferences.getBoolean("isGGReturn", true);
        appOpenManager.preferences.putBoolean("KPGG", true);
        if (isGGReturn && AppOpenManager.showWhenLoaded && appOpenManager.currentActivity != null) {
            AppOpenManager.showWhenLoaded = false;
            AppOpenManager.adDismissed = false;
            appOpenManager.showAdIfAvailable();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        appOpenManager.preferences.putBoolean("KPGG", false);
        AppOpenManager.adDismissed = false;
        // Index 0 posts a RetryLoadTask to run 15000 ms later; any other index loads the id at
        // that index and then advances it, so with one id and index 1, the check 1 < 1 fails and
        // nothing loads.
        if (appOpenManager.adUnitIndex == 0) {
            new Handler().postDelayed(new RetryLoadTask(this), 15000);
        } else {
            if (appOpenManager.adUnitIds != null && appOpenManager.adUnitIds.size() != 0) {
                int adUnitSize = appOpenManager.adUnitIds.size();
                int adUnitIndex = appOpenManager.adUnitIndex;
                if (adUnitIndex < adUnitSize) {
                    appOpenManager.loadAd((String) appOpenManager.adUnitIds.get(appOpenManager.adUnitIndex));
                    appOpenManager.adUnitIndex++;
                }
            }
        }
    }
}
