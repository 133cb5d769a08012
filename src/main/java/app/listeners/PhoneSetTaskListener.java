/*
 * Receives the result of a phone sign-in for PhoneAuthActivity. On success it sends the user name,
 * number, version, country, language and stored install time to the backend's setPhone endpoint
 * through RequestManager. On failure it marks the code input, but only when the credential itself
 * was rejected.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;
import com.calveria.free.global.im.R;

import app.net.AppUtils;
import app.net.RequestManager;

public final  class PhoneSetTaskListener implements OnCompleteListener<AuthResult> {

    public final PhoneAuthActivity activity;

    public PhoneSetTaskListener(PhoneAuthActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    task.getResult().getUser();

                    // If firstInstallTime was never stored, 0 is sent.
                    long firstInstallTime = activity.metaKV.getLong("firstInstallTime", 0L);
                    // substring(1) drops the first character of countryPhone before inputMobile is
                    // appended, e.g. "x123" gives "123". An empty countryPhone throws here.
                    String path = String.format("/api/user/setPhone?sip=%s&phone=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s",
                            activity.metaKV.getString("username", ""),
                            activity.countryPhone.substring(1, activity.countryPhone.length())
                                    + activity.inputMobile,
                            "com.calveria.free.global.im",
                            AppUtils.getVersionName(activity),
                            activity.metaKV.getString("upPhonecountry", ""),
                            AppUtils.getLanguage(activity),
                            "" + firstInstallTime
                    );
                    // RequestManager is built on the activity's handler, so the reply is not read
                    // in this listener.
                    RequestManager request = new RequestManager(activity.handler);
                    request.requestType = "";
                    // The host prefix is joined directly with the path built above, query string
                    // included.
                    request.get("https://backend.example" + path);
                } else {
                    // Any other failure leaves the screen unchanged; only an invalid credential
                    // sets "Invalid code." on the code field.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        ((VerificationCodeInputView) activity.findViewById(R.id.verification_code)).editText.setError("Invalid code.");
                    }
                }
            }
}
