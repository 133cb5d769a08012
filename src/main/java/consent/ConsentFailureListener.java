package consent;

import app.listeners.ConsentCallback;
import runtime.Checks;
import ump.ConsentInformation;
import ump.FormError;

/**
 * Forwards a consent info update failure and its error to the callback. The constructor accepts
 * only ConsentCallback, so the cast always succeeds.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentInfoUpdateFailure(FormError requestConsentError) {
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        Checks.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        ((ConsentCallback) onConsentGatheringCompleteListener).onGatheringComplete(requestConsentError);
    }

    public ConsentFailureListener(ConsentCallback consentCallback) {
        this.listener = consentCallback;
    }
}
