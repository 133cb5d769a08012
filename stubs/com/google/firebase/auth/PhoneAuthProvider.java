// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth, not served here): "sends" a random 6-digit code per verification, readable by tests through getLastSmsCode().
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> the code "sent" for it. */
    private static final Map<String, String> SENT_CODES = new HashMap<>();
    private static String lastSmsCode;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A number of "+" and digits gets a new verification id and a random 6-digit code, and the
     * callbacks hear onCodeSent on the main looper. Any other number makes them hear
     * onVerificationFailed with FirebaseAuthInvalidCredentialsException, also on the main looper.
     * No SMS leaves the device and the code is never auto-retrieved.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // The timeout, unit and activity are ignored here. Firebase uses the timeout for
        // auto-retrieval and calls onCodeAutoRetrievalTimeOut once it passes, which this stub
        // never does.
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]+")) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER",
                            "The phone number must be \"+\" followed by digits: " + phoneNumber));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        synchronized (SENT_CODES) {
            SENT_CODES.put(verificationId, code);
            lastSmsCode = code;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** For tests, which cannot read an SMS: the code of the latest verification, or null before any. */
    public static String getLastSmsCode() {
        synchronized (SENT_CODES) {
            return lastSmsCode;
        }
    }

    static boolean isSentCode(String verificationId, String smsCode) {
        synchronized (SENT_CODES) {
            String sent = verificationId == null ? null : SENT_CODES.get(verificationId);
            return sent != null && sent.equals(smsCode);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
