/*
 * Adapts the consent form's dismissal callback to AdSwitch.GatheringCompleteListener, passing the
 * form error, or null, straight through. ConsentSuccessListener also calls it directly with null
 * when no form is needed, so both outcomes of the success path end here.
 */
package consent;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        onConsentGatheringCompleteListener.onGatheringComplete(formError);
    }

    public ConsentFormDismissedListener(AdSwitch.GatheringCompleteListener gatheringCompleteListener) {
        this.listener = gatheringCompleteListener;
    }
}
