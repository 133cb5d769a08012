/*
 * Shows the summary screen after a call ends. It reads the call length in milliseconds, the callee
 * name and a points-per-minute rate from the launching intent, bills whole minutes against the
 * point balance stored in MMKV, and fills in the duration and cost text. Depending on the call
 * length and a stored review count, it may request a review through the Play review API via
 * setRatingEvent. RatingTaskListener and then RatingCountListener handle that result and reach
 * back into this activity's kv and rateReminder. For a call under one second with no bound phone,
 * the continue button instead opens PhoneAuthActivity, switched by isSelectNumber.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.CustomViewDemo.RatingBarDH;
import com.calveria.free.global.im.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.listeners.HangUpRatingListener;

public class HangUpCallActivity extends base.BaseActivity{

    public LinearLayout backButton;
    /**
     * Call length from the "timeCall" extra; 0 when the extra is absent.
     */
    public long callDurationMs;
    public int pointsPerMinute;
    public int callCost=0;
    /**
     * Minutes charged: whole hours times 60, plus the minutes, plus one more for any leftover
     * seconds, so partial minutes round up.
     */
    public int billedMinutes=0;
    public TextView pointsEarned,callTime,immediatelyUse,inviteCurie,todaysTasked,selectNumber;
    public RatingBarDH ratingBar;
    public MMKV kv;
    public String callName;

    public LinearLayout rateReminder;//评分提醒界面
    public TextView yourMobile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String language = configuration.locale.getLanguage();
        // Arabic locales get their own layout; every other language uses the default one.
        if (language.equals("ar")){
            setContentView(R.layout.activity_hang_up_call_ar);
        }else{
            setContentView(R.layout.activity_hang_up_call);
        }

        callDurationMs = getIntent().getLongExtra("timeCall",0);
        callName = getIntent().getStringExtra("name");
        pointsPerMinute = getIntent().getIntExtra("pointsFl",0);

        kv = MMKV.defaultMMKV();

        backButton=findViewById(R.id.back_icon_hang);

        todaysTasked=findViewById(R.id.todaysTasked);
        rateReminder = findViewById(R.id.rateReminder);

        callTime=findViewById(R.id.callTime);
        pointsEarned=findViewById(R.id.pointsEarned);
        inviteCurie=findViewById(R.id.inviteCurie);
        selectNumber=findViewById(2131296359);
        immediatelyUse=findViewById(2131296352);
        ratingBar =findViewById(R.id.ratingBar);
        yourMobile=findViewById(R.id.yourMobile);

        ratingBar.setClickable(true);
        ratingBar.setStar(0f);
        ratingBar.setStepSize(RatingBarDH.StepSize.Full);
        ratingBar.setOnRatingChangeListener(new HangUpRatingListener(this));

        yourMobile.setText(callName);
        // The stored balance is kept as a string; with none stored yet it counts as 0.
        int pointsBalance=Integer.parseInt(kv.getString("points","0"));
        // Formatting the length as a UTC time of day splits it into hours, minutes and seconds. HH
        // only covers 0–23, so a length of 24 hours or more keeps only the part left after whole
        // days.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
        simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String duration=simpleDate.format(callDurationMs);
        String[] parts=duration.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);

        int reviewCount=kv.getInt("WRateNumber",0);
        // Example: 3,725,000 ms formats as 01:02:05, giving 60 + 2 + 1 = 63 billed minutes; at 5
        // points per minute the cost is 315.
        if (hours >0){
            billedMinutes = hours*60;
        }
        if (minutes >0){
            billedMinutes = billedMinutes+minutes;
        }
        if (seconds >0){
            billedMinutes ++;
        }
        callCost = billedMinutes*pointsPerMinute;
        // No lower bound is applied, so the balance can go negative. It is written back as a
        // string, like the value read above.
        int newBalance = pointsBalance-callCost;
        kv.putString("points",newBalance+"");

        // Calls under a minute hide the rating prompt and request a review only at 20–59 seconds,
        // whatever the stored count. Longer calls request one only while fewer than 3 reviews are
        // recorded.
        if(hours == 0) {
            if (minutes == 0){
                callTime.setText(seconds+" " +getResources().getString(R.string.second_call));
                rateReminder.setVisibility(View.GONE);
                // Under one second: if no phone is stored, the buttons are relabelled and
                // isSelectNumber is set so the continue tap leads to phone binding.
                if (seconds == 0){
                    String number = kv.getString("phone","");
                    if (number.equals("")){
                        selectNumber.setText(getResources().getString(R.string.binding));
                        immediatelyUse.setText(getResources().getString(R.string.b_banding));
                        isSelectNumber = true;
                    }

                }else if (seconds >=20){
                    setRatingEvent();
                }

            }else {
                callTime.setText(minutes + "m " + seconds+ "s");
                if (reviewCount >= 3){
                    rateReminder.setVisibility(View.GONE);
                }else {
                    setRatingEvent();
                }

            }
        }else {
            callTime.setText(hours +"h "+minutes+"m "+seconds+"s");
            if (reviewCount >= 3){
                rateReminder.setVisibility(View.GONE);
            }else {
                setRatingEvent();
            }

        }

        pointsEarned.setText(callCost+" "+getResources().getString(R.string.points));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // With isSelectNumber set, this opens PhoneAuthActivity with request code 8 and then
        // finishes right away; otherwise it just closes.
        immediatelyUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectNumber){
                    Intent intent = new Intent(HangUpCallActivity.this, PhoneAuthActivity.class);
                    startActivityForResult(intent, 8);
                    finish();
                }else {
                    finish();
                }
            }
        });

        // Built as HTML so the reward figure shows highlighted and enlarged between the two
        // localized strings.
        String str= getResources().getString(R.string.inviting)+
                " <font color='#FFC027'><big>1000+</big></font> "+
                getResources().getString(R.string.points);
        inviteCurie.setText(Html.fromHtml(str));

        todaysTasked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我邀请了谁
                Intent intent = new Intent(HangUpCallActivity.this, InvitationRankActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Initialized when the object is constructed, so it is already false before onCreate reads or
     * sets it.
     */
    public Boolean isSelectNumber = false;

    //请求并启动应用内评分
    public final void setRatingEvent() {
        Context context = getApplicationContext();
        if (context == null) {
            context = HangUpCallActivity.this;
        }

        // requestReviewFlow runs asynchronously. RatingTaskListener receives the ReviewInfo and
        // launches the flow only on success. The activity serves as the context when the
        // application context is null.
        final ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new RatingTaskListener(this,manager));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key returns result code 1 with "onclick" set to "no" before finishing. The back
        // icon finishes without setting any result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("onclick","no");
            setResult(1,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
