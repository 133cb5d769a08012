/*
 * Runs the splash screen: it settles ad consent or shows a privacy popup, then animates a progress
 * bar in three timed stages before opening either the guide or the main screen. onCreate requests
 * a consent update when AdConfig holds a consent helper; otherwise it compares a stored version
 * code with the current one and either shows the privacy popup after a second or calls startFlow
 * at once. startFlow resets the stored country and the isGGReturn flag, fills the country from the
 * SIM or from an IP lookup, and a second later starts the first ProgressTimer. Each timer's
 * onFinish posts a stage message (11, 12 or 13) to StageMessageHandler, which starts the next
 * timer or navigates; isGGReturn is true only between onStart and onStop.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.Helpers;

import app.net.AppUtils;
import app.net.CycleRequestManager;
import app.net.IpLookupTask;

import base.BaseActivity;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.R;
import com.calveria.free.global.im.CustomViewDemo.AppOpenManager;
import com.calveria.free.global.im.CustomViewDemo.SmartScrollView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import app.listeners.ConsentCallback;
import app.listeners.TermsSpan;
import app.listeners.PrivacySpan;
import app.listeners.PrivacyDeclineListener;
import app.listeners.PrivacyAgreeListener;
import app.listeners.PopupDismissListener;

import org.json.JSONException;
import org.json.JSONObject;

import consent.AdConfig;
import consent.AdSwitch;
import consent.ConsentSuccessListener;
import consent.ConsentFailureListener;

public class CycleStartAcitivty extends BaseActivity implements SmartScrollView.ScrollListener {
    public SharedPreferences sharedPrefs;
    public PopupWindow consentPopup;
    public TextView termsText;
    public TextView privacyText;
    public MMKV kvStore;
    public ProgressBar progressBar;
    @SuppressLint({"HandlerLeak"})
    public final StageMessageHandler messageHandler = new StageMessageHandler();
    /**
     * One timer per stage; a field is replaced each time its stage starts, and all three are
     * cancelled together on exit or restart.
     */
    public ProgressTimer timerOne;
    public ProgressTimer timerTwo;
    public ProgressTimer timerFinal;
    /**
     * Shared percentage written to progressBar on every tick; each stage caps it at 50, 80 or 98.
     */
    public int progress = 0;
    public PopupWindow termsOfServicePopup;
    public TelephonyManager telephonyManager;

    @SuppressLint({"HandlerLeak"})
    public final class StageMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            int opcode = msg.what;
            Bundle data;

            // Message 105 carries the IP lookup result: the raw JSON is stored as ipText and its
            // "country" field as upPhonecountry, replacing the empty value startFlow wrote.
            if (opcode == 105) {
                data = msg.getData();
                String value = data.getString("value");
                kvStore.putString("ipText", value);
                try {
                    JSONObject root = new JSONObject(value);
                    String country = root.getString("country");
                    kvStore.putString("upPhonecountry", country);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (opcode == 106) {
                data = msg.getData();
                String value = data.getString("value");
            } else {
                switch (opcode) {
                    case 11:
                        // Stage one is done: jump to 50 and run stage two for 3 s with 100 ms
                        // ticks, about 30 ticks, enough to climb from 50 to 80.
                        progress = 50;
                        timerTwo = new ProgressTimer(3000, 100, "two");
                        timerTwo.start();
                        break;
                    case 12:
                        // Stage two is done: jump to 80 and run the final stage for 8 s with 380
                        // ms ticks.
                        progress = 80;
                        timerFinal = new ProgressTimer(8000, 380, "");
                        timerFinal.start();
                        break;
                    case 13:
                        // Navigation needs showWhenLoaded still set and the activity started.
                        // showWhenLoaded is cleared first, so a later message 13 opens no second
                        // screen. When either check fails nothing happens here, and the final
                        // stage's tick logic restarts stage one instead.
                        boolean isGGReturn = kvStore.getBoolean("isGGReturn", true);
                        if (AppOpenManager.showWhenLoaded && isGGReturn) {
                            AppOpenManager.showWhenLoaded = Boolean.FALSE;
                            // isFirstRun holds the version code GuideActivity stored when it was
                            // closed; a mismatch, including the default 0 on a fresh install,
                            // opens the guide.
                            int savedVersion = kvStore.getInt("isFirstRun", 0);
                            int currentVersion = AppUtils.getVersionCode(CycleStartAcitivty.this);
                            if (savedVersion != currentVersion) {
                                Intent guideIntent = new Intent(CycleStartAcitivty.this, GuideActivity.class);
                                startActivity(guideIntent);
                            } else {
                                Intent mainIntent = new Intent(CycleStartAcitivty.this, MainActivity.class);
                                startActivity(mainIntent);
                            }
                            finish();
                        }
                        break;
                }
            }
        }
    }

    /**
     * One stage of the progress animation; the label ("one", "two", or anything else for the final
     * stage) decides both the cap applied on each tick and which message onFinish posts.
     */
    public final class ProgressTimer extends CountDownTimer {
        public final String stage;

        public ProgressTimer(long totalMs, long intervalMs, String stageLabel) {
            super(totalMs, intervalMs);
            stage = stageLabel;
        }

        @Override
        public final void onFinish() {
            // Message 11 for "one", 12 for "two", and 13 for any other label, including the empty
            // one the final stage uses.
            if (stage.equals("one")) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 11;
                messageHandler.sendMessage(msg);
            } else if (stage.equals("two")) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 12;
                messageHandler.sendMessage(msg);
            } else {
                Message msg = messageHandler.obtainMessage();
                msg.what = 13;
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Once AppOpenManager reports adDismissed, every timer is cancelled and the activity
            // finishes.
            Boolean isReturning = AppOpenManager.adDismissed;
            if (isReturning) {
                CountDownTimer t1 = timerOne;
                if (t1 != null) t1.cancel();
                CountDownTimer t2 = timerTwo;
                if (t2 != null) t2.cancel();
                CountDownTimer t3 = timerFinal;
                if (t3 != null) t3.cancel();
                finish();
            }
            String currentStage = stage;
            // Each tick adds one point up to the stage cap. Stage one ticks every 30 ms for 2 s,
            // about 66 ticks, so from 0 it reaches 50 after 50 ticks and holds there until it
            // finishes.
            if (currentStage.equals("one")) {
                if (progress < 50) {
                    progress += 1;
                } else {
                    progress = 50;
                }
            } else if (currentStage.equals("two")) {
                if (progress < 80) {
                    progress += 1;
                } else {
                    progress = 80;
                }
            } else {
                // In the final stage, 380 ms ticks take progress from 80 to 98 in 18 ticks, about
                // 6.8 s, after which every tick takes the else branch.
                if (progress < 98) {
                    progress += 1;
                } else {
                    // Start the progress cycle over unless navigation is still pending in the foreground
                    boolean isGGReturn = kvStore.getBoolean("isGGReturn", true);
                    if (!AppOpenManager.showWhenLoaded || !isGGReturn) {
                        progress = 0;
                        CountDownTimer t1 = timerOne;
                        if (t1 != null) t1.cancel();
                        CountDownTimer t2 = timerTwo;
                        if (t2 != null) t2.cancel();
                        CountDownTimer t3 = timerFinal;
                        if (t3 != null) t3.cancel();
                        // The restart sets progress to 0 and runs stage one for 6 s with 120 ms
                        // ticks, 50 ticks, so it ends exactly at 50 and message 11 then continues
                        // the usual chain.
                        timerOne = new ProgressTimer(6000, 120, "one");
                        timerOne.start();
                    }
                }
            }
            // Set after the stage logic, so the bar always shows the capped or reset value.
            progressBar.setProgress(progress);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(2131492895);
        // startFlow, the handler, onStart and onStop all read or write this store.
        kvStore = MMKV.defaultMMKV();
        sharedPrefs = getSharedPreferences("share", MODE_PRIVATE);
        AdConfig config = AdConfig.INSTANCE;
        AdSwitch adSwitch = config.consentHelper;
        if (adSwitch != null) {
            // With a consent helper present, startFlow is not called here; the consent listeners
            // receive this activity and the ConsentCallback and go on from there.
            ConsentCallback callback = new ConsentCallback(this);
            ConsentRequestParameters request = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInfo = adSwitch.consentInformation;
            int status = consentInfo.getConsentStatus();
            // A consent status of REQUIRED resets the stored consent before it is requested again.
            if (status == ConsentInformation.ConsentStatus.REQUIRED) {
                consentInfo.reset();
            }
            ConsentSuccessListener successListener = new ConsentSuccessListener(this, callback);
            ConsentFailureListener failureListener = new ConsentFailureListener(callback);
            // The result of the update goes to successListener or failureListener, both of which
            // wrap the same callback.
            consentInfo.requestConsentInfoUpdate(this, request, successListener, failureListener);
        } else {
            // A version code under the "share" preferences, defaulting to 0; when it differs from
            // the current version, the privacy popup is shown instead of startFlow.
            int savedVersion = sharedPrefs.getInt("isOpenFirstRunint", 0);
            int currentVersion = AppUtils.getVersionCode(this);
            if (savedVersion != currentVersion) {
                Handler privacyHandler = new Handler();
                Runnable privacyTask = new Runnable() {
                    @Override
                    public final void run() {
                        showPrivacyPopup(CycleStartAcitivty.this);
                    }
                };
                // Posted 1000 ms later on the main thread; showPrivacyPopup itself skips showing
                // if the activity is finishing or destroyed by then.
                privacyHandler.postDelayed(privacyTask, 1000);
            } else {
                startFlow();
            }
        }
    }

    public final void startFlow() {
        // The country is cleared first, so a value from an earlier run is not reused before the
        // SIM or IP lookup fills it.
        kvStore.putString("upPhonecountry", "");
        kvStore.putBoolean("isGGReturn", true);
        // Together with isGGReturn set just above, this arms the navigation in message 13.
        AppOpenManager.showWhenLoaded = Boolean.TRUE;
        long firstInstall = kvStore.getLong("firstInstallTime", 0);
        long hasInstall = 0;
        // Written only once, while still at its default 0; CallRatesActivity sends this value with
        // each rates request.
        if (firstInstall == hasInstall) {
            kvStore.putLong("firstInstallTime", System.currentTimeMillis());
        }
        this.progressBar = findViewById(R.id.progressbar);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // An empty SIM country ISO falls back to an IP lookup, whose result arrives as message
        // 105.
        String simIso = telephonyManager.getSimCountryIso();
        boolean noSim = TextUtils.isEmpty(simIso);
        if (noSim) {
            CycleRequestManager reqManager = new CycleRequestManager(messageHandler);
            reqManager.requestType = "IP";
            IpLookupTask task = new IpLookupTask(reqManager);
            reqManager.executor.execute(task);
        } else {
            // The SIM ISO is upper-cased, so "in" is stored as "IN".
            String simCountry = telephonyManager.getSimCountryIso().toUpperCase();
            kvStore.putString("upPhonecountry", simCountry);
        }
        // Stage one starts one second later on the main thread and makes the bar visible at the
        // same time; it runs 2 s with 30 ms ticks.
        Handler mainHandler = messageHandler;
        int delayMs = 1000;
        Runnable progressAction = new Runnable() {
            @Override
            public final void run() {
                progressBar.setVisibility(View.VISIBLE);
                timerOne = new ProgressTimer(2000, 30, "one");
                timerOne.start();
            }
        };
        mainHandler.postDelayed(progressAction, delayMs);
    }

    @Override
    public final void onDestroy() {
        // All three timers are cancelled so that no tick updates the bar or calls finish after
        // destruction.
        if (timerOne != null) {
            timerOne.cancel();
        }
        if (timerTwo != null) {
            timerTwo.cancel();
        }
        if (timerFinal != null) {
            timerFinal.cancel();
        }
        // Drops the delayed start of stage one and any stage message still queued.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds and shows the privacy popup. It is reached only from the branch of onCreate where
     * startFlow has not run.
     */
    public static void showPrivacyPopup(CycleStartAcitivty activity) {
        int layoutId = 2131492998;
        View popupView = View.inflate(activity, layoutId, null);
        activity.termsText = popupView.findViewById(R.id.txt_terms);
        activity.privacyText = popupView.findViewById(R.id.txt_privacy);
        TextView agreeText = popupView.findViewById(R.id.txt_agree);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The span offsets index into this exact text: 41 to 59 covers "<Terms of Service>" and 64
        // to 80 covers "<Privacy Policy>". Any change to the wording must move them.
        String agreeMsg = "For more information, please learn about <Terms of Service> and <Privacy Policy>.";
        ssb.append(agreeMsg);
        TermsSpan termsSpan = new TermsSpan(activity);
        ssb.setSpan(termsSpan, 41, 59, 0);
        PrivacySpan privacySpan = new PrivacySpan(activity);
        ssb.setSpan(privacySpan, 64, 80, 0);
        MovementMethod movement = LinkMovementMethod.getInstance();
        // LinkMovementMethod makes the clickable spans respond to taps.
        agreeText.setMovementMethod(movement);
        agreeText.setText(ssb, TextView.BufferType.SPANNABLE);
        SmartScrollView scrollView = popupView.findViewById(R.id.scroll_view);
        scrollView.setScrollListener(activity);
        // termsText gets the decline listener and privacyText the agree listener, so these two
        // views act as the popup's buttons.
        PrivacyDeclineListener declineListener = new PrivacyDeclineListener(activity);
        activity.termsText.setOnClickListener(declineListener);
        PrivacyAgreeListener agreeListener = new PrivacyAgreeListener(activity);
        activity.privacyText.setOnClickListener(agreeListener);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.consentPopup = popup;
        Helpers.setPopupBackground(0, popup);
        activity.consentPopup.setOutsideTouchable(true);
        activity.consentPopup.setFocusable(true);
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        // Dims the activity window to half opacity behind the popup; PopupDismissListener receives
        // the activity when the popup closes.
        winParams.alpha = 0.5f;
        activity.getWindow().setAttributes(winParams);
        PopupDismissListener dismissListener = new PopupDismissListener(activity);
        activity.consentPopup.setOnDismissListener(dismissListener);
        int animStyle = 2131886797;
        activity.consentPopup.setAnimationStyle(animStyle);
        // On a finishing or destroyed activity the popup is built but never shown.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            View rootView = activity.getWindow().getDecorView();
            activity.consentPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public final void onScrolledToTop() {
    }

    @Override
    public final void onScrolledToBottom() {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // While stopped, message 13 skips navigation and the final stage restarts the cycle;
        // onStart sets the flag back to true.
        kvStore.putBoolean("isGGReturn", false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        kvStore.putBoolean("isGGReturn", true);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed so the splash cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
