package consent;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

import runtime.Checks;

/**
 * Fetches the SDK consent information once, at construction. canRequestAds reads its current state
 * on every call.
 */
public final class AdSwitch {

    public final zzl consentInformation;
    public static final ConsentLock companion = new ConsentLock();

    /**
     * Volatile, so a published instance is visible across threads.
     */
    public static volatile AdSwitch INSTANCE;

    public AdSwitch(Context context) {
        zzl consentInformation = zzc.zza(context).zzb();
        Checks.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
    }

    public final boolean canRequestAds() {
        return this.consentInformation.canRequestAds();
    }

    public interface GatheringCompleteListener {
    }

    public static final class ConsentLock {
    }
}
