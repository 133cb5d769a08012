/*
 * Runnable that starts the Mobile Ads SDK for a context, but only once an AdSwitch has been stored
 * in AdConfig and consent allows ad requests.
 */
package consent;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

public final class InitTask implements Runnable {

    public final Context context;

    @Override
    public final void run() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        AdSwitch adSwitch = AdConfig.INSTANCE.consentHelper;
        // With no AdSwitch set, or without consent, run does nothing and has to be run again for
        // initialization to happen.
        if (adSwitch != null && adSwitch.canRequestAds()) {
            MobileAds.initialize(context, new AdsInitListener());
        }
    }

    public InitTask(Context context) {
        this.context = context;
    }
}
