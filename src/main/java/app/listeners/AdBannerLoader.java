/*
 * Builds an adaptive anchored banner ad and loads it into the slot machine activity's ad
 * container, but only when the shared consent helper exists and allows ad requests. The new banner
 * is stored in the activity's bannerAd field and replaces anything already in the container. Its
 * width in density-independent pixels comes from the container's measured width, or from the
 * screen width if the container is not yet laid out.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;
import consent.AdConfig;
import consent.AdSwitch;

public final class AdBannerLoader implements Runnable {
    public final SlotMachineActivity activity;

    public AdBannerLoader(SlotMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SlotMachineActivity act = activity;
        AdSwitch consent = AdConfig.INSTANCE.consentHelper;
        // Without a consent helper or permission to request ads, run does nothing, and the
        // container and bannerAd stay as they were.
        if (consent != null && consent.canRequestAds()) {
            act.bannerAd = new AdView(act);
            act.bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Clearing the container first means only the new banner is left in it after repeated
            // runs.
            act.adContainer.removeAllViews();
            act.adContainer.addView(act.bannerAd);

            WindowManager wm = act.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            float density = dm.density;
            float width = act.adContainer.getWidth();
            // Fall back to the screen width before the container is laid out
            if (width == 0.0f)
                width = dm.widthPixels;
            // Pixels divided by density give dp, and the cast truncates, for example 1080 px at
            // density 2.75 gives 392.7 and then 392.
            int adWidth = (int) (width / density);

            // The ad size is chosen from that dp width for the current orientation, so a narrower
            // container yields a narrower banner.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth);
            act.bannerAd.setAdSize(adSize);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            act.bannerAd.loadAd(adRequest);
        }
    }
}
