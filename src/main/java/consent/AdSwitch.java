/*
 * Wraps the User Messaging Platform consent information for a context and answers whether ads may
 * be requested by delegating to it. The nested GatheringCompleteListener is the one callback that
 * the consent success, failure and form-dismissed listeners all report to.
 */
package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class AdSwitch {

    public final ConsentInformation consentInformation;
    public static final ConsentLock companion = new ConsentLock();

    public static volatile AdSwitch INSTANCE;

    public AdSwitch(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // Throws at once if the platform returns no consent information, so the field is never
        // null afterwards.
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
    }

    public final boolean canRequestAds() {
        return this.consentInformation.canRequestAds();
    }

    public interface GatheringCompleteListener {
        void onGatheringComplete(FormError formError);
    }

    public static final class ConsentLock {
    }
}
