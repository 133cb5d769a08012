/*
 * Runs the in-call screen for one SIP call: it reads the callee's details and a minute allowance
 * from the launching intent, shows them, and follows call-state changes that arrive as Handler
 * messages. Once the call is confirmed, a Chronometer counts elapsed time and shows the minutes
 * left. Reaching the limit, pressing hang-up or pressing Back all run the same teardown: stop the
 * timer, detach the static handler, write a call-log row, return result code 7 with the name,
 * duration and start value, finish, then decline the current call. Mute, speaker and an in-call
 * keypad are toggled from the same screen.
 */
package com.calveria.free.global.im.FragmentDeno;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.call.CallFragmentHost;
import app.call.CallManager;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.R;

import app.support.CallDatabaseHelper;

import app.dialer.ui.DialPadAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;
import util.Helpers;

public class CallActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Message codes handled by handleMessage: 2 carries a CallInfo in obj and refreshes the
     * screen, 7 closes the screen.
     */
    private static final int MSG_CALL_STATE = 2;
    private static final int MSG_CALL_STATE_END = 7;
    /**
     * Static so that code holding no reference to this activity can post call-state messages to
     * it. It is set to uiHandler in onCreate and cleared on every closing path, so messages are
     * only accepted while a call screen is open.
     */
    public static Handler activeHandler = null;
    /**
     * Latest call snapshot, kept static so a screen opened after the call object is gone can still
     * show the last known state.
     */
    public static CallInfo currentCallInfo = null;
    public TextView rateView;
    public TimeZone timeZone;
    public RecyclerView keypadGrid;
    public AudioManager audioManager;
    public LinearLayout keypadPanel;
    public LinearLayout callControlsPanel;
    public EditText dialInput;
    public Chronometer callTimer;
    public ImageView muteButton, speakerButton, showKeypadButton;
    public TextView hideKeypadButton;
    public TextView phoneNumberView, statusView, contactNameView, countryView, pointsView;
    public ImageView flagImage;
    public SoundPool soundPool;
    /**
     * Twelve sound IDs from the SoundPool, one per keypad key, filled in onCreate in the same
     * order as dialDigits.
     */
    public int soundIdFirst;
    public int soundIdSecond;
    public int soundIdThird;
    public int soundIdFourth;
    public int soundIdFifth;
    public int soundIdSixth;
    public int soundIdSeventh;
    public int soundIdEighth;
    public int soundIdNinth;
    public int soundIdTenth;
    public int soundIdEleventh;
    public int soundIdTwelfth;
    public CallDatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public MMKV kvStore;
    /**
     * Wall-clock start of the screen as MM/dd/yyyy HH:mm in the default zone; this is the
     * timestamp written to the call log.
     */
    public String callDateTime;
    public TextView timeView;
    public TextView remainingView;
    public final Handler uiHandler = new Handler(this);
    public String phoneNumber = "";
    public String countryCode = "";
    public String countryName = "";
    public String countryIso = "";
    public String contactName = "";
    /**
     * Elapsed call time in ms, refreshed on each chronometer tick. It stays 0 if the call never
     * connects, so a row logged then records zero duration.
     */
    public Long callDurationMillis = 0L;
    /**
     * Set to the wall-clock time in onCreate and reset to 0 once the call is confirmed; it is
     * returned as the "HangUp" extra.
     */
    public long callStartMillis;
    /**
     * Allowed call length in minutes from the "maxCallTime" extra, default 0.
     */
    public int maxCallMinutes;
    /**
     * Parallel 12-entry arrays for the 3-column keypad grid, giving 4 rows; entry i of dialLetters
     * is the caption under key i of dialDigits.
     */
    public final String[] dialDigits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    public final String[] dialLetters = {" ", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", ",", "+", "Paste"};


    /**
     * ACTION_TIME_TICK is sent once a minute, so the clock label changes on minute boundaries in
     * the zone passed by the launching intent.
     */
    public final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(timeZone);
                if (timeView != null) {
                    timeView.setText(sdf.format(new Date()));
                }
            }
        }
    };

    /**
     * Re-binds the chronometer and its tick listener on every state update, then picks a status
     * text from the SIP invite state. The timer only starts on CONFIRMED, so ringing time is not
     * counted against the allowance.
     */
    public final void updateCallState(CallInfo callInfo) {
        callTimer = findViewById(R.id.chronometer);
        callTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public final void onChronometerTick(Chronometer chronometer) {
                Long elapsedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                callDurationMillis = elapsedTime;
                long minutes = elapsedTime / 1000 / 60;
                // Example with maxCallMinutes = 5: at 90 s minutes is 1, so 5 - 2 = 3 minutes are
                // shown as remaining; the minute in progress counts as used.
                long remainingTime = maxCallMinutes - (minutes + 1);
                remainingView.setText(remainingTime + " min Remaining");
                // End the call once the allowed minutes are used up
                if (callDurationMillis > (maxCallMinutes - 1) * 60 * 1000) {
                    chronometer.stop();
                    // Detached before finishing so a late state message cannot update a closing
                    // screen.
                    activeHandler = null;

                    CallDatabaseHelper.insertCallLog(database, contactName, phoneNumber, countryCode, countryName, countryIso, callDateTime, callDurationMillis);
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(contactName)) {
                        intent.putExtra("valueName", countryCode + " " + phoneNumber);
                    } else {
                        intent.putExtra("valueName", contactName);
                    }
                    intent.putExtra("timeCall", callDurationMillis);
                    intent.putExtra("HangUp", callStartMillis);
                    // finish() only schedules teardown, so the hangup below still runs after it.
                    setResult(7, intent);
                    finish();
                    if (CallManager.currentCall != null) {
                        CallOpParam param = new CallOpParam();
                        // The call is ended by sending a 603 Decline; pjsua2 errors are printed
                        // and otherwise ignored.
                        param.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            CallManager.currentCall.hangup(param);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                }
            }
        });
        String status = "";
        // States are compared by their numeric SWIG values, so everything before CONFIRMED, such
        // as calling, early or connecting, falls in this branch.
        if (callInfo != null && callInfo.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            // For an inbound call (UAS role) a fixed prompt replaces the library's state text.
            if (callInfo.getRole() == pjsip_role_e.PJSIP_ROLE_UAS)
                status = "Incoming call..";
            else
                status = callInfo.getStateText();
        } else if (callInfo != null && callInfo.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            status = callInfo.getStateText();
            if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                //通话中
                callStartMillis = 0L;
                // Base is the current elapsed-realtime, so the chronometer and the tick arithmetic
                // above both count from the moment the call was answered.
                callTimer.setBase(SystemClock.elapsedRealtime());
                callTimer.start();
            } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                //通话结束
                status = "Call disconnected: " + callInfo.getLastReason();
            }
        }
        phoneNumberView.setText(countryCode + " " + phoneNumber);
        statusView.setText(status);
    }

    /**
     * Answers the current call with 200 OK and hides the view that was clicked. An exception from
     * the answer, including one raised when there is no current call, is printed and the view is
     * still hidden.
     */
    public void acceptCall(View view) {
        CallOpParam param = new CallOpParam();
        param.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
        try {
            CallManager.currentCall.answer(param);
        } catch (Exception e) {
            System.out.println(e);
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CALL_STATE:
                currentCallInfo = (CallInfo) msg.obj;
                updateCallState(currentCallInfo);
                break;

            case MSG_CALL_STATE_END:
                finish();
                break;
            default:
                return false;
        }
        return true;
    }
    /**
     * Click handler for the hang-up control. It does the same teardown as the time-limit branch,
     * but the timer may be null if no state update has happened yet.
     */
    public void hangupCall(View view) {
        if (callTimer != null) {
            callTimer.stop();
        }
        activeHandler = null;

        // The call is logged even when it never connected, with the duration then 0.
        CallDatabaseHelper.insertCallLog(database, contactName, phoneNumber, countryCode, countryName, countryIso, callDateTime, callDurationMillis);
        Intent intent = new Intent();
        if (TextUtils.isEmpty(contactName)) {
            intent.putExtra("valueName", countryCode + " " + phoneNumber);
        } else {
            intent.putExtra("valueName", contactName);
        }
        intent.putExtra("timeCall", callDurationMillis);
        intent.putExtra("HangUp", callStartMillis);
        setResult(7, intent);
        finish();
        if (CallManager.currentCall != null) {
            CallOpParam param = new CallOpParam();
            param.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                CallManager.currentCall.hangup(param);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }



    /**
     * Reads extras before building views, because the labels, the clock zone and the flag depend
     * on them. The "aDefault" extra must be a TimeZone, and getExtras() must be non-null, or this
     * line throws.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Audio mode changes can throw SecurityException on some devices; it is swallowed so
            // the screen still opens.
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (SecurityException e) {
        }
        callStartMillis = System.currentTimeMillis();
        dbHelper = new CallDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        // Up to 12 simultaneous streams on the system stream; the quality argument is 5. Each load
        // uses priority 1, and the pool is released in onDestroy.
        this.soundPool = new SoundPool(12, AudioManager.STREAM_SYSTEM, 5);
        soundIdFirst = soundPool.load(this, R.raw.first, 1);
        soundIdSecond = soundPool.load(this, R.raw.second, 1);
        soundIdThird = soundPool.load(this, R.raw.third, 1);
        soundIdFourth = soundPool.load(this, R.raw.fourth, 1);
        soundIdFifth = soundPool.load(this, R.raw.fifth, 1);
        soundIdSixth = soundPool.load(this, R.raw.sixth, 1);
        soundIdSeventh = soundPool.load(this, R.raw.seventh, 1);
        soundIdEighth = soundPool.load(this, R.raw.eighth, 1);
        soundIdNinth = soundPool.load(this, R.raw.ninth, 1);
        soundIdTenth = soundPool.load(this, R.raw.tenth, 1);
        soundIdEleventh = soundPool.load(this, R.raw.eleventh, 1);
        soundIdTwelfth = soundPool.load(this, R.raw.twelfth, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        Date currentTime = new Date(System.currentTimeMillis());
        callDateTime = sdf.format(currentTime);
        kvStore = MMKV.defaultMMKV();
        phoneNumber = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("code");
        countryName = getIntent().getStringExtra("country");
        countryIso = getIntent().getStringExtra("iso");
        contactName = getIntent().getStringExtra("name");
        String pointsFl = getIntent().getStringExtra("pointsFl");
        // A missing extra gives 0, which ends a connected call on its first chronometer tick.
        maxCallMinutes = getIntent().getIntExtra("maxCallTime", 0);
        timeZone = (TimeZone) getIntent().getExtras().get("aDefault");
        phoneNumberView = findViewById(R.id.phoneNumber);
        statusView = findViewById(R.id.callStatus);
        callControlsPanel = findViewById(R.id.lyt_for_call_actions);
        muteButton = findViewById(R.id.btn_mute);
        speakerButton = findViewById(R.id.btn_speaker);
        showKeypadButton = findViewById(R.id.btn_keypad);
        hideKeypadButton = findViewById(R.id.hide_keypad_btn);
        timeView = findViewById(R.id.timeTv);
        remainingView = findViewById(R.id.remainingTime);
        IntentFilter timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Matched by unregisterReceiver in onDestroy; both must stay paired or the receiver leaks.
        registerReceiver(timeTickReceiver, timeIntentFilter);
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        showKeypadButton.setOnClickListener(this);
        hideKeypadButton.setOnClickListener(this);
        keypadPanel = findViewById(R.id.keypad_panel);
        dialInput = findViewById(R.id.dialed_number_input);
        // Keeps the soft keyboard hidden so digits only come from the on-screen keypad.
        dialInput.setShowSoftInputOnFocus(false);
        keypadGrid = findViewById(R.id.dialer_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        keypadGrid.setLayoutManager(gridLayoutManager);
        keypadGrid.setHasFixedSize(true);
        DialPadAdapter dialPadAdapter = new DialPadAdapter(this);
        dialPadAdapter.digits = dialDigits;
        dialPadAdapter.letters = dialLetters;
        keypadGrid.setAdapter(dialPadAdapter);

        contactNameView = findViewById(R.id.contactName);
        countryView = findViewById(R.id.countryTextView);
        flagImage = findViewById(R.id.flagImage);
        pointsView = findViewById(R.id.pointOfCurrentUser);
        rateView = findViewById(R.id.callCostCalculation);
        // Shows only one identity line: the contact name when there is one, otherwise the
        // formatted number.
        if (TextUtils.isEmpty(contactName)) {
            contactNameView.setVisibility(View.GONE);
        }else {
            phoneNumberView.setVisibility(View.GONE);
        }
        SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm");
        clockFormat.setTimeZone(timeZone);
        if (timeView != null) {
            timeView.setText(clockFormat.format(new Date()));
        }
        contactNameView.setText(contactName);
        countryView.setText(countryName);
        rateView.setText(pointsFl + "");
        // Point balance from the default MMKV store, shown empty when no "points" key exists.
        String points = kvStore.getString("points", "");
        pointsView.setText(points);
        if (countryIso != null && !countryIso.equals("")) {
            // Skipped for a null or empty ISO code; otherwise Helpers.flagResId maps the code to a
            // background resource.
            flagImage.setBackgroundResource(Helpers.flagResId(this, countryIso));
        }
        try {
            // Icons are set from the current system state, not from any saved state, so they match
            // a mute or speaker mode left on by an earlier call.
            if (audioManager.isMicrophoneMute()) {
                muteButton.setImageResource(R.drawable.ic_audio_off); //静音
            } else {
                muteButton.setImageResource(R.drawable.ic_audio);
            }
        } catch (SecurityException e) {
        }

        if (audioManager.isSpeakerphoneOn()) {
            speakerButton.setImageResource(R.drawable.ic_speaker_on);
        } else {
            speakerButton.setImageResource(R.drawable.ic_speaker_off);
        }
        dialPadAdapter.listener = new CallFragmentHost(this);
        // Published only after every view is bound, so a message posted to it cannot reach
        // updateCallState before the views exist.
        activeHandler = uiHandler;
        Call call = CallManager.currentCall;
        if (call != null) {
            try {
                currentCallInfo = call.getInfo();
                // With no info from the call, the screen closes at once with an empty name and a
                // "0" duration.
                if (currentCallInfo != null) {
                    updateCallState(currentCallInfo);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("valueName", "");
                    intent.putExtra("timeCall", "0");
                    intent.putExtra("HangUp", callStartMillis);
                    setResult(7, intent);
                    finish();
                }
            } catch (Exception e) {

            }
        } else {
            // With no live call, the last known state is still drawn before the screen closes with
            // the empty result.
            if (currentCallInfo != null) {
                updateCallState(currentCallInfo);
            }
            Intent intent = new Intent();
            intent.putExtra("valueName", "");
            intent.putExtra("timeCall", "0");
            intent.putExtra("HangUp", callStartMillis);
            setResult(7, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The keypad and the call-control panel are mutually exclusive; the hide button is visible
        // only while the keypad is shown.
        switch (v.getId()) {
            case R.id.hide_keypad_btn: {
                keypadPanel.setVisibility(LinearLayout.GONE);
                callControlsPanel.setVisibility(LinearLayout.VISIBLE);
                hideKeypadButton.setVisibility(TextView.GONE);
                break;
            }

            case R.id.btn_keypad: {
                keypadPanel.setVisibility(LinearLayout.VISIBLE);
                callControlsPanel.setVisibility(LinearLayout.GONE);
                hideKeypadButton.setVisibility(TextView.VISIBLE);
                break;
            }

            case R.id.btn_mute: {
                try {
                    // Toggles the system microphone mute and swaps the icon to match; a
                    // SecurityException leaves both unchanged.
                    if (audioManager.isMicrophoneMute()) {
                        muteButton.setImageResource(R.drawable.ic_audio);
                        audioManager.setMicrophoneMute(false);
                    } else {
                        muteButton.setImageResource(R.drawable.ic_audio_off);
                        audioManager.setMicrophoneMute(true);
                    }
                } catch (SecurityException e) {
                }
                break;
            }

            case R.id.btn_speaker: {
                // Toggles speakerphone by reading the current state first, so the icon follows the
                // real audio route.
                if (audioManager.isSpeakerphoneOn()) {
                    speakerButton.setImageResource(R.drawable.ic_speaker_off);
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    speakerButton.setImageResource(R.drawable.ic_speaker_on);
                    audioManager.setSpeakerphoneOn(true);
                }
                break;
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Covers closing paths that did not already detach the handler. The receiver registered in
        // onCreate is removed here, and the sounds and database opened there are released.
        activeHandler = null;
        unregisterReceiver(timeTickReceiver);
        soundPool.release();
        dbHelper.close();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callTimer != null) {
                callTimer.stop();
            }
            activeHandler = null;

            // Logs before finish, so leaving with Back still records the call, even a zero-length
            // one.
            CallDatabaseHelper.insertCallLog(database, contactName, phoneNumber, countryCode, countryName, countryIso, callDateTime, callDurationMillis);
            Intent intent = new Intent();
            if (TextUtils.isEmpty(contactName)) {
                intent.putExtra("valueName", countryCode + " " + phoneNumber);
            } else {
                intent.putExtra("valueName", contactName);
            }
            intent.putExtra("timeCall", callDurationMillis);
            intent.putExtra("HangUp", callStartMillis);
            setResult(7, intent);
            finish();
            if (CallManager.currentCall != null) {
                CallOpParam param = new CallOpParam();
                param.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                try {
                    CallManager.currentCall.hangup(param);
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
