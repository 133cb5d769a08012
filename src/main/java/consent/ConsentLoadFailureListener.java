package consent;

import app.listeners.ConsentCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Reports form dismissal to the callback. A null error means success, which ConsentSuccessListener
 * passes when ads are already allowed.
 */
public final class ConsentLoadFailureListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        ((ConsentCallback) onConsentGatheringCompleteListener).onGatheringComplete(formError);
    }

    public ConsentLoadFailureListener(AdSwitch.GatheringCompleteListener gatheringCompleteListener) {
        this.listener = gatheringCompleteListener;
    }
}
