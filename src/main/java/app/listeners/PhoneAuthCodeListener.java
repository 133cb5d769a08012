package app.listeners;

import com.google.firebase.auth.PhoneAuthProvider;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;

/**
 * Links code-input events from the verification view to the phone auth screen it was created with.
 */
public final class PhoneAuthCodeListener implements VerificationCodeInputView.InputListener{
    public final PhoneAuthActivity activity;

    public PhoneAuthCodeListener(PhoneAuthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        // The full code signs in with the id of the latest code sent. The result goes to
        // PhoneSetTaskListener, as for a verification that completes by itself.
        activity.mAuth.signInWithCredential(PhoneAuthProvider.getCredential(activity.verificationId, code))
                .addOnCompleteListener(activity, new PhoneSetTaskListener(activity));
    }
}
