/*
 * Lets the user bind a phone number by SMS verification through Firebase phone auth. The number is
 * the country-code text plus the typed digits. Code requests are limited to three per calendar
 * day, using the MMKV keys "isPhoneNum" (count) and "isPhoneTime" (last request time).
 * PhoneAuthCallback receives the verification events and PhoneAuthCodeListener receives the typed
 * code; both get this activity. A server reply delivered to handler as message 101 with code 20000
 * stores the phone, signs out of Firebase and returns result 3 with "ok".
 */
package com.calveria.free.global.im.ActivityDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.CustomViewDemo.SideBar;
import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;
import com.calveria.free.global.im.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.listeners.PhoneAuthBackgroundRunnable;
import app.listeners.PhoneAuthCodeListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialer.ui.CountryListAdapter;
import app.support.CountryComparator;

/**
 * The activity itself listens for clicks, and onClick only reacts to the send-code button.
 */
public class PhoneAuthActivity extends base.BaseActivity implements View.OnClickListener {


    public LinearLayout atlas_layout;
    //国家号码
    public TextView countryIntCode;
    /** 手机号提交 */
    public TextView sendOutCode;
    public LinearLayout enterPhone;
    public LinearLayout presetPhone;
    public EditText phoneNumb;
    public TextView verificationCode;

    public PopupWindow popupWindow;

    public ArrayList sortJsonObjectArrayList =null;

    public ArrayList list;
    public ArrayList countryList;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public SideBar sideBar;
    public CountryListAdapter countryAdapter;
    public CountryComparator countryComparator;

    public boolean isFocus = true;

    public final String []  COUNTRYLIST = {"IN","PK","BD","ID","US","CO","MY","AU","BR","GB","DE"};

    // 验证码回调
    public PhoneAuthCallback verificationCallbacks;

    public FirebaseAuth mAuth;

    // 验证码获取
    public String verificationId;
    public String phoneNumber = "";
    public String inputMobile;
    public String countryPhone;
    public CaptchaTimer captchaTimer;
    public MMKV metaKV;
    public Dialog loadingDialog;
    /**
     * Set true in onResume and false only in onDestroy, so it stays true while the screen is
     * paused.
     */
    public Boolean resumed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String language = configuration.locale.getLanguage();

        if (language.equals("ar")){
            setContentView(R.layout.activity_phone_auth_ar);
        }else{
            setContentView(R.layout.activity_phone_auth);
        }

        // Runs on its own thread alongside the rest of onCreate.
        new Thread(new PhoneAuthBackgroundRunnable(this)).start();

        // 获取验证码次数
        metaKV = MMKV.defaultMMKV();
        // Daily reset: the year, month and day of the last request are compared with today's in
        // the default time zone, and any difference zeroes the counter. With nothing stored, the
        // time is 0, which dates to 1970 and so always triggers a reset.
        long phoneTime = metaKV.getLong("isPhoneTime",0);
        Time nowTime = new Time();
        nowTime.set(phoneTime);
        int year = nowTime.year;
        int month = nowTime.month;
        int monthDay = nowTime.monthDay;
        nowTime.set(System.currentTimeMillis());
        boolean timeOk = false;
        if ( year == nowTime.year &&
                month == nowTime.month &&
                monthDay == nowTime.monthDay){
            timeOk = true;
        }
        if (!timeOk){
            metaKV.putInt("isPhoneNum",0);
        }
        captchaTimer = new CaptchaTimer();

        atlas_layout = findViewById(R.id.atlas_layout);
        countryIntCode = findViewById(R.id.countryIntCode);
        sendOutCode = findViewById(R.id.sendOutCode);
        enterPhone = findViewById(R.id.enterPhone);
        presetPhone = findViewById(R.id.presetPhone);
        phoneNumb = findViewById(R.id.phoneNumb);
        verificationCode = findViewById(R.id.verificationCode);
        LinearLayout setYourCaller = findViewById(R.id.rephone);
        LinearLayout generalIssue = findViewById(R.id.gtpone);


        setYourCaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneAuthActivity.this,SetYourCallerActivity.class);
                startActivity(intent);
            }
        });

        generalIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneAuthActivity.this,GeneralIssuesActivity.class);
                startActivity(intent);
            }
        });

        verificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneAuthActivity.this, RapidAuthenticationActivity.class);
                startActivityForResult(intent,1);
            }
        });

        atlas_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

       // Taps on the send button reach onClick below.
       sendOutCode.setOnClickListener(this);

        ((VerificationCodeInputView) findViewById(R.id.verification_code)).setOnInputListener(new PhoneAuthCodeListener(this));

        mAuth = FirebaseAuth.getInstance();
        verificationCallbacks = new PhoneAuthCallback(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendOutCode){
            boolean cancel = false;
            // Check for a valid mobile number.
            if (TextUtils.isEmpty(phoneNumb.getText().toString())) {
                phoneNumb.setError("Invalid phone number.");
                cancel = true;
            }
            if (!cancel) {
                // 验证
                countryPhone = countryIntCode.getText().toString();
                inputMobile = phoneNumb.getText().toString();
                // Example: country text "+1" and input "5550100" give "+15550100".
                phoneNumber = countryPhone+inputMobile;
                int codeNum = metaKV.getInt("isPhoneNum",0);
                // Counts 0, 1 and 2 allow a request. Each request adds one and records the time,
                // so after the third, later taps only show the limit toast until the date changes.
                // The count rises when the request starts, not when it succeeds.
                if (codeNum < 3){
                    onGetCode(phoneNumber);
                    metaKV.putInt("isPhoneNum",codeNum+1);
                    metaKV.putLong("isPhoneTime",System.currentTimeMillis());
                }else {
                    Toast.makeText(this,getResources().getString(R.string.maximum),Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    // 获取验证码
    public final void onGetCode(String phoneNumber) {
        onShowDialog("Loading...");

        // Asks Firebase to send a code with a 60-second timeout, bound to this activity. Results
        // go to verificationCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, verificationCallbacks);
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 101 carries the server reply as JSON under "value". Code 20000 stores the
            // number without the country code's first character; for example, "+1" and "5550100"
            // give "15550100". It then signs out of Firebase and returns result 3 with "ok". Any
            // other code only dismisses the dialog, and unparsable JSON is just logged.
            if(msg.what == 101) {
                String reply = msg.getData().getString("value");
                loadingDialog.dismiss();
                if (reply != null) {
                    try {
                        if (new JSONObject(reply).getInt("code") == 20000){
                            Toast.makeText(PhoneAuthActivity.this,getResources().getString(R.string.add_phone),Toast.LENGTH_LONG).show();
                            metaKV.putString("phone",countryPhone.substring(1,countryPhone.length()) + inputMobile);
                            FirebaseAuth.getInstance().signOut();
                            Intent intent = new Intent();
                            intent.putExtra("value", "ok");
                            setResult(3, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Does nothing once the activity is finishing or destroyed. The dialog is built once and
     * reused, so msg matters only on the first call, and only as to whether it is empty: a
     * non-empty msg reveals the layout's text view, but its content is never put into it.
     */
    public final void onShowDialog(String msg){
        if (isFinishing() || isDestroyed()){
            return;
        }
        if (loadingDialog == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
            boolean isEmpty = (msg.length() == 0);
            if(!isEmpty){
                inflate.findViewById(R.id.text).setVisibility(View.VISIBLE);
            }
            Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(inflate);
            loadingDialog = dialog;
        }
        loadingDialog.show();
    }

    /** Dismisses the loading dialog when it exists and is showing. */
    public final void dismissLoading() {
        // Guards against a dialog that was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resumed = false;

    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * 60-second countdown with 1-second ticks. While it runs, the resend button is disabled and
     * shows the seconds left; when it finishes, the button is re-enabled with its normal
     * background.
     */
    public final class CaptchaTimer extends CountDownTimer{

        public CaptchaTimer() {
            super(60000, 1000);
        }

        @Override
        public final void onFinish() {
            // 重新获取验证码
            verificationCode.setText("Re-obtain the CAPTCHA");
            verificationCode.setClickable(true);
            verificationCode.setBackgroundResource(R.drawable.register);
        }


        @Override
        public final void onTick(long millisUntilFinished) {
            verificationCode.setBackgroundResource(R.drawable.register_b);
            verificationCode.setClickable(false);
            // Integer division floors the time, so 45,900 ms left shows "Resend in 45 seconds".
            verificationCode.setText("Resend in "+millisUntilFinished / 1000+ " seconds");
        }

    }
}
