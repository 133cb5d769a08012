// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served here): phone sign-in that succeeds when the code matches the one sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    /**
     * No getCurrentUser here, unlike the real FirebaseAuth.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds when the credential is a phone credential whose code is the one PhoneAuthProvider
     * sent for its verification id; otherwise fails with FirebaseAuthInvalidCredentialsException.
     * The task comes back complete; its listeners run as the Tasks library runs them.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
            if (PhoneAuthProvider.isSentCode(phoneCredential.verificationId, phoneCredential.getSmsCode())) {
                final FirebaseUser user = new FirebaseUser();
                return Tasks.forResult((AuthResult) new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return user;
                    }
                });
            }
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_CODE", "The SMS code does not match the one sent."));
    }

    /** Kept; the stand-in holds no signed-in user to forget. */
    public void signOut() {
    }
}
