package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;

import app.net.AppUtils;
import app.net.RequestManager;
import app.util.TimeUtils;

public final  class PhoneSetTaskListener implements OnCompleteListener<g7.d_2> {

    public final PhoneAuthActivity activity;

    public PhoneSetTaskListener(PhoneAuthActivity activity){
        this.activity = activity;
    }

    /**
     * On success, the phone number is reported to the server. On failure, only the invalid-code
     * exception type marks the input field.
     */
    @Override
    public final void onComplete(Task<g7.d_2> task) {
                if (task.isSuccessful()) {
                    task.getResult().q();

                    // If firstInstallTime was never stored, 0 is sent through TimeUtils.format.
                    long firstInstallTime = activity.prefs.getLong("firstInstallTime", 0L);
                    // substring(1) drops the first character of phoneNumber before phoneSuffix is
                    // appended, e.g. "x123" gives "123". An empty phoneNumber throws here.
                    String path = String.format("/api/user/setPhone?sip=%s&phone=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s",
                            activity.prefs.getString("username", ""),
                            activity.phoneNumber.substring(1, activity.phoneNumber.length())
                                    + activity.phoneSuffix,
                            "com.calveria.free.global.im",
                            AppUtils.getPackageKey(activity),
                            activity.prefs.getString("upPhonecountry", ""),
                            AppUtils.getLanguage(activity),
                            TimeUtils.format("", firstInstallTime)
                    );
                    RequestManager request = new RequestManager(activity.appContext);
                    request.tag = "";
                    request.get("https://backend.example" + path);
                } else {
                    // Any other failure type leaves the field without an error.
                    if (task.getException() instanceof g7.j_2) {
                        activity.verificationField.setError("Invalid code.");
                    }
                }
            }
}
