// Stand-in for Google's UMP UserMessagingPlatform (user-messaging-platform, not served here): consent is gathered in memory, one state per application.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public final class UserMessagingPlatform {
    private static final Map<Context, State> STATES = new WeakHashMap<>();

    private UserMessagingPlatform() {
    }

    /** The same object for every context of one application; a new application starts at UNKNOWN. */
    public static ConsentInformation getConsentInformation(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        synchronized (STATES) {
            State state = STATES.get(application);
            if (state == null) {
                state = new State();
                STATES.put(application, state);
            }
            return state;
        }
    }

    /**
     * No form appears: on the main looper the consent counts as given (OBTAINED), then the listener
     * hears a null error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        final State state = (State) getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                state.obtain();
                onConsentFormDismissedListener.onConsentFormDismissed(null);
            }
        });
    }

    private static final class State implements ConsentInformation {
        private int status = ConsentStatus.UNKNOWN;

        @Override
        public synchronized int getConsentStatus() {
            return status;
        }

        @Override
        public synchronized boolean canRequestAds() {
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        /**
         * The update gathers consent: on the main looper the status becomes OBTAINED, then the
         * success listener runs. The failure listener is never called.
         */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The real SDK sets the status its server reports, such as REQUIRED, and gathers
            // consent only through the form.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    obtain();
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }

        synchronized void obtain() {
            status = ConsentStatus.OBTAINED;
        }

        @Override
        public synchronized void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }
}
