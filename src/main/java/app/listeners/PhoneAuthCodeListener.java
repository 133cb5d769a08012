package app.listeners;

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
}
