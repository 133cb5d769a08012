// Stand-in for Google's UMP ConsentForm (user-messaging-platform, not served here): holds the form-dismissed listener type.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
