package com.calveria.free.global.im.CustomViewDemo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.ActivityDemo.GuideActivity;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.MyApplication;

import java.util.ArrayList;
import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import consent.AdConfig;
import consent.AdSwitch;
import app.net.AppUtils;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    /**
     * These flags are static, so AppOpenLoadCallback reads and clears them through the class, and every
     * instance shares them.
     */
    public static boolean isShowingAd = false;
    public static Boolean adDismissed = false;
    public static Boolean showWhenLoaded = false;
    public Activity currentActivity;

    public final MyApplication application;
    public final MMKV preferences;
    public long loadTime = 0;

    /**
     * adUnitIndex points at the next id to try, and each load attempt advances it. With one id,
     * only one attempt is made until dismissal resets the index to 0.
     */
    public final ArrayList adUnitIds = new ArrayList();
    public int adUnitIndex = 0;

    public AppOpenManager(MyApplication application, MMKV preferences) {
        this.application = application;
        this.preferences = preferences;
        // Activity callbacks keep currentActivity current, and the process observer makes onStart
        // fire when the app comes to the foreground.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adUnitIds.clear();
        adUnitIds.add("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // KPGG stays false until a load succeeds; AppOpenLoadCallback sets it to true.
        preferences.putBoolean("KPGG", false);
        adUnitIndex = 0;
        if (adUnitIds.size() != 0) {
            int adUnitSize = adUnitIds.size();
            // This local shadows the field, so the increment below has to go to this.adUnitIndex.
            int adUnitIndex = this.adUnitIndex;
            if (adUnitIndex < adUnitSize) {
                loadAd((String) adUnitIds.get(adUnitIndex));
                this.adUnitIndex++;
            }
        }
    }


    /**
     * Request an ad.
     */
    public final void loadAd(String adUnitId) {
        // Do not load an ad if an unexpired one is already available.
        if (isAdAvailable()) {
            // A fresh ad is never replaced by a new request.
            return;
        }

        loadCallback =
                new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this.application, adUnitId, request, 1, loadCallback);
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        // An ad is only usable for four hours after loading.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public final void showAdIfAvailable() {

        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable() && preferences.getBoolean("isGGReturn", true)) {
            // Showing needs no ad on screen, an ad under four hours old, and the isGGReturn
            // preference, which defaults to true.
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    // Clearing appOpenAd makes the next onStart load again rather than reshow a
                    // used ad.
                    isShowingAd = false;
                    adDismissed = true;
                    showWhenLoaded = false;
                    adUnitIndex = 0;
                    preferences.putBoolean("KPGG", false);
                    // GuideActivity opens when the stored isFirstRun differs from the current
                    // version code; otherwise MainActivity opens. NEW_TASK is required because the
                    // start comes from the Application context.
                    if (preferences.getInt("isFirstRun", 0) != AppUtils.getVersionCode(application)) {
                        Intent intent = new Intent(application, GuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    } else {
                        Intent intent = new Intent(application, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    }
                    // The index was just reset to 0, so the reload starts again from the first id.
                    if (adUnitIds != null && adUnitIds.size() != 0) {
                        int adUnitSize = adUnitIds.size();
                        int adUnitIndex = AppOpenManager.this.adUnitIndex;
                        if (adUnitIndex < adUnitSize) {
                            loadAd((String) adUnitIds.get(AppOpenManager.this.adUnitIndex));
                            AppOpenManager.this.adUnitIndex++;
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // appOpenAd is kept here, so a later start can try it again while it is under
                    // four hours old.
                    adDismissed = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // isShowingAd turns true only once the ad is actually shown, not when show()
                    // is called.
                    isShowingAd = true;
                }
            };
            // The callback is attached before show so that dismissal and failure events are not
            // missed.
            appOpenAd.setFullScreenContentCallback(contentCallback);
            appOpenAd.show(currentActivity);
        }
    }

    /**
     * Shows the app open ad shortly after the app moves to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The ad is shown 500 ms after foregrounding. Handler() uses the calling thread's looper,
        // which is the main thread for lifecycle events.
        adDismissed = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing consent helper counts as no consent, so nothing is shown.
                AdSwitch consentHelper = AdConfig.INSTANCE.consentHelper;
                if (consentHelper != null && consentHelper.canRequestAds()) {
                    //只有同意谷歌广告分享才显示
                    showAdIfAvailable();
                }
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        /**
         * Ignored.
         */
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // currentActivity tracks the most recently started or resumed activity.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        /**
         * Ignored.
         */
    }

    @Override
    public void onActivityPaused(Activity activity) {
        /**
         * Ignored.
         */
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        /**
         * Ignored.
         */
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is cleared when any activity is destroyed, not only the current one. AppOpenLoadCallback
        // then skips its immediate show.
        this.currentActivity = null;
    }

}
