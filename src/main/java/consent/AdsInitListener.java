/*
 * Completion listener that InitTask hands to MobileAds.initialize; it ignores the reported status,
 * so nothing waits on it.
 */
package consent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
