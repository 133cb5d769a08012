/*
 * Runs once consent information has been updated and decides whether a consent form is needed. It
 * wraps the caller's callback in a ConsentFormDismissedListener. If ads may already be requested,
 * it completes at once with no error; otherwise it asks the platform to load and show the form if
 * required.
 */
package consent;

import android.app.Activity;


import app.listeners.ConsentCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        ConsentFormDismissedListener dismissedListener = new ConsentFormDismissedListener(onConsentGatheringCompleteListener);
        // Consent information is fetched from the activity here rather than from AdSwitch, so this
        // path does not depend on an AdSwitch having been created.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (consentInformation.canRequestAds()) {
            // Completes synchronously with a null error and returns, so no form is loaded when
            // consent already allows ads.
            dismissedListener.onConsentFormDismissed(null);
            return;
        }
        // The form reports through the same listener whether it is shown or fails to load, so
        // either path reaches onGatheringComplete.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissedListener);
    }

    public ConsentSuccessListener(Activity activity, ConsentCallback consentCallback) {
        this.activity = activity;
        this.listener = consentCallback;
    }
}
