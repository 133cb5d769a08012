package consent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.gms.internal.consent_sdk.zzl;

import app.listeners.ConsentCallback;
import runtime.Checks;
import ump.ConsentForm;
import ump.ConsentInformation;

/**
 * After consent info updates, this either completes at once because ads are already allowed, or
 * loads and shows the consent form.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final AdSwitch.GatheringCompleteListener listener;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = this.activity;
        Checks.checkNotNullParameter(activity, "$activity");
        AdSwitch.GatheringCompleteListener onConsentGatheringCompleteListener = this.listener;
        Checks.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        ConsentLoadFailureListener onConsentFormLoadFailureListener = new ConsentLoadFailureListener(onConsentGatheringCompleteListener);
        ConsentForm.OnConsentFormDismissedListener dismissedListener = onConsentFormLoadFailureListener;
        zzl consentInformation = zzc.zza(activity).zzb();
        // Ads are already allowed, so completion is reported with a null error and the form is
        // skipped.
        if (consentInformation.canRequestAds()) {
            onConsentFormLoadFailureListener.onConsentFormDismissed(null);
            return;
        }
        zzbq formLoader = zzc.zza(activity).zzc();
        zzct.zza();
        zzbg showRequest = new zzbg(activity, onConsentFormLoadFailureListener);
        // The same listener goes to the show request and as the second callback, so either path
        // reports through onGatheringComplete.
        formLoader.zzb(showRequest, dismissedListener::onConsentFormDismissed);
    }

    public ConsentSuccessListener(Activity activity, ConsentCallback consentCallback) {
        this.activity = activity;
        this.listener = consentCallback;
    }
}
