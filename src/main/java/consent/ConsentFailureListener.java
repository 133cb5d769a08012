/*
 * Serves as the failure half of a consent info update request, the counterpart of
 * ConsentSuccessListener. Both halves deliver to the same GatheringCompleteListener, so the caller
 * learns that gathering ended through one callback whichever way the update goes.
 */
package consent;

import app.listeners.ConsentCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Forwards a consent info update failure and its error to the callback.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentInfoUpdateFailure(FormError requestConsentError) {
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        // Throws if the listener was built with a null callback, before anything is forwarded.
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        onConsentGatheringCompleteListener.onGatheringComplete(requestConsentError);
    }

    public ConsentFailureListener(ConsentCallback consentCallback) {
        // A ConsentCallback is stored as a GatheringCompleteListener, so that type must implement
        // the interface.
        this.listener = consentCallback;
    }
}
