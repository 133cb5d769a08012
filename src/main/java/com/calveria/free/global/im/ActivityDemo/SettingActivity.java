/*
 * Settings screen whose switches and debug flag are kept in the default MMKV store under
 * "DialPad", "Game" and "DEBUG". The layout depends on the locale language. The stored flags set
 * the initial switch states and whether the log entry is visible. A single onClick handles back,
 * FAQ, a hidden debug toggle, a terms popup and the log screen. The debug toggle flips the stored
 * flag, updates the log entry and posts the new state on RxBus.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.R;

import java.util.Locale;

import com.hwangjr.rxbus.RxBus;

import app.listeners.SettingDialPadSwitchListener;
import app.listeners.SettingDismissListener;
import app.listeners.SettingGameSwitchListener;
import app.listeners.SettingPopupClickListener;

import app.net.AppUtils;

public class SettingActivity extends base.BaseActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public LinearLayout faqLayout;
    public LinearLayout logLayout;
    public Switch dialPadSwitch;
    public Switch gameSwitch;
    //for taking info on screen
    public PopupWindow popupWindow;
    // times of the latest ten taps on the debug item
    public long[] clickTimes = new long[10];
    public LinearLayout debugLayout;
    public LinearLayout termsLayout;
    public MMKV settingsStore;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the "ar" language code picks the separate layout; every other locale uses the
        // default one.
        Locale locale = getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("ar")) {
            setContentView(R.layout.activity_settings_ar);
        } else {
            setContentView(R.layout.activity_settings);
        }
        settingsStore = MMKV.defaultMMKV();
        this.backLayout = findViewById(R.id.settings_back_layout);
        this.faqLayout = findViewById(R.id.faq_layout);
        this.dialPadSwitch = findViewById(R.id.dialpad_switch);
        this.debugLayout = findViewById(R.id.debug_layout);
        this.logLayout = findViewById(R.id.log_layout);
        this.termsLayout = findViewById(R.id.terms_layout);
        this.gameSwitch = findViewById(R.id.game_switch);
        // Both switches default to on when no value is stored.
        boolean dialPadFlag = settingsStore.getBoolean("DialPad", true);
        dialPadSwitch.setChecked(dialPadFlag);
        boolean gameFlag = settingsStore.getBoolean("Game", true);
        gameSwitch.setChecked(gameFlag);
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        this.dialPadSwitch.setOnCheckedChangeListener(new SettingDialPadSwitchListener(this));

        // The log entry is visible only while DEBUG is stored as true.
        if (settingsStore.getBoolean("DEBUG", false)) {
            logLayout.setVisibility(View.VISIBLE);
        } else {
            logLayout.setVisibility(View.GONE);
        }
        this.logLayout.setOnClickListener(this);
        // Attached after setChecked for the same reason as the dial pad switch.
        this.gameSwitch.setOnCheckedChangeListener(new SettingGameSwitchListener(this));

        this.backLayout.setOnClickListener(this);
        this.faqLayout.setOnClickListener(this);
        this.debugLayout.setOnClickListener(this);
        this.termsLayout.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_back_layout /*2131296392*/:
                finish();
                return;
            case R.id.faq_layout /*2131296391*/:
                // A failed launch is swallowed, leaving the user on this screen.
                try {
                    Intent intent = new Intent(SettingActivity.this, FAQSActivity.class);
                    intent.putExtra("activity", "cyc");
                    startActivity(intent);

                } catch (ActivityNotFoundException | SecurityException unused) {
                }
                return;
            case R.id.debug_layout /*2131296390*/:
                // Shifts the window left, dropping the oldest tap, so the newest tap time sits in
                // the last slot.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // The oldest of the last ten taps must fall within 3000 ms of now. For example,
                // taps every 300 ms from 10000 to 12700 pass, because 10000 >= 12700 - 3000; taps
                // every 500 ms do not.
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000) {
                    // Clearing the array means the next toggle needs ten fresh taps.
                    clickTimes = new long[10];
                    Boolean gb = settingsStore.getBoolean("DEBUG", false);
                    if (gb) {
                        Toast.makeText(this, "日志关闭成功", Toast.LENGTH_SHORT).show();
                        settingsStore.putBoolean("DEBUG", false);
                        logLayout.setVisibility(View.GONE);
                    } else {
                        settingsStore.putBoolean("DEBUG", true);
                        Toast.makeText(this, "日志开启成功", Toast.LENGTH_SHORT).show();
                        logLayout.setVisibility(View.VISIBLE);

                    }
                    // Subscribers to the "SET_BUG" tag receive the new state, which is the inverse
                    // of the value read before the toggle.
                    RxBus.get().post("SET_BUG", !gb);

                }
                return;
            case R.id.terms_layout:
                // Reuses the credit popup layout for the terms text, hiding its second button.
                View inflate = View.inflate(this, R.layout.layout_dialpad_credit, null);
                TextView textView = inflate.findViewById(R.id.popup_credit_text);
                final LinearLayout okButton = inflate.findViewById(R.id.popup_credit_ok_btn);
                LinearLayout proButton = inflate.findViewById(R.id.popup_credit_pro_btn);
                okButton.setOnClickListener(new SettingPopupClickListener(this));
                proButton.setVisibility(View.GONE);
                // Two resource lines, with the terms label after the first and the app version
                // name after the second.
                String aboutText = "\n" + getResources().getString(R.string.about_us_line1) + getString(R.string.term_conditions) + "\n" + getResources().getString(R.string.about_us_line2) + AppUtils.getVersionName(this) + "\n";
                textView.setText(aboutText);
                this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                util.Helpers.setPopupBackground(0, this.popupWindow);
                // Outside touches and focus let a tap outside or BACK close the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Dims this activity's window to half opacity while the popup is up.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.5f;
                getWindow().setAttributes(attributes);
                this.popupWindow.setOnDismissListener(new SettingDismissListener(this));
                this.popupWindow.setAnimationStyle(R.style.pop_window_anim);
                this.popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                return;
            default:
                return;
            // Reachable only while the log entry is visible, that is, with DEBUG on.
            case R.id.log_layout:
                Intent intent = new Intent(SettingActivity.this, LogActivity.class);
                startActivity(intent);
                return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
