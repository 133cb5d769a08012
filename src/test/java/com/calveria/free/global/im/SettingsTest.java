/*
 * These tests check SettingActivity on instances built by Robolectric. The switches store their
 * state in MMKV under "DialPad" and "Game", and an activity opened later reads the stored values
 * back. The FAQ row starts FAQSActivity, and the terms row shows a popup that dims the window
 * until it is closed. Ten quick taps on the debug row switch "DEBUG" logging and the log row on or
 * off. With `tap`'s spacing, taps 200 ms apart span 1.8 s from first to last and switch the
 * setting, while taps 400 ms apart span 3.6 s and do nothing.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calveria.free.global.im.ActivityDemo.FAQSActivity;
import com.calveria.free.global.im.ActivityDemo.LogActivity;
import com.calveria.free.global.im.ActivityDemo.SettingActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings screen: its switches, the FAQ and about rows, and the hidden debug row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new activity through create, start and resume, so a second call reads
     * only what the first one stored.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the view the given number of times, the given span of time apart. */
    private static void tap(View view, int times, long msApart) {
        for (int i = 0; i < times; i++) {
            // The looper clock moves forward before each click, so even the first tap waits
            // msApart: ten taps at 200 ms finish 2000 ms after the call starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(msApart));
            view.performClick();
        }
    }

    @Test
    public void switchesStoreKeypadToneAndGameSound() {
        SettingActivity settings = open();
        // With nothing stored, both switches start on.
        assertTrue(settings.dialPadSwitch.isChecked());
        assertTrue(settings.gameSwitch.isChecked());
        settings.dialPadSwitch.performClick();
        settings.gameSwitch.performClick();
        assertFalse(MMKV.defaultMMKV().getBoolean("DialPad", true));
        assertFalse(MMKV.defaultMMKV().getBoolean("Game", true));

        SettingActivity again = open();
        assertFalse(again.dialPadSwitch.isChecked());
        again.gameSwitch.performClick();
        // The default false in this read means a true result can come only from the value the
        // click stored.
        assertTrue(MMKV.defaultMMKV().getBoolean("Game", false));
    }

    @Test
    public void faqRowOpensThePageTheCodeNames() {
        SettingActivity settings = open();
        settings.findViewById(R.id.faq_layout).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FAQSActivity.class.getName(), started.getComponent().getClassName());
        FAQSActivity page = Robolectric.buildActivity(FAQSActivity.class, started).setup().get();
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void termsRowShowsAboutPopupWithVersion() {
        SettingActivity settings = open();
        settings.findViewById(R.id.terms_layout).performClick();
        PopupWindow popup = settings.popupWindow;
        assertTrue(popup.isShowing());
        TextView text = popup.getContentView().findViewById(R.id.popup_credit_text);
        assertTrue(text.getText().toString().contains("Version 1.0"));
        // The popup dims the window to alpha 0.5; the OK button closes it, clears popupWindow and
        // sets alpha back to 1.
        assertEquals(0.5f, settings.getWindow().getAttributes().alpha, 0f);

        popup.getContentView().findViewById(R.id.popup_credit_ok_btn).performClick();
        assertFalse(popup.isShowing());
        assertNull(settings.popupWindow);
        assertEquals(1f, settings.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void tenQuickTapsOnDebugTurnLoggingOnAndTenMoreOff() {
        SettingActivity settings = open();
        View debug = settings.findViewById(R.id.debug_layout);
        View log = settings.findViewById(R.id.log_layout);
        assertEquals(View.GONE, log.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Nine taps are one short; the tenth, still within the time window, shows the log row,
        // shows the enable toast and stores DEBUG true.
        tap(debug, 9, 200);
        assertEquals(View.GONE, log.getVisibility());
        tap(debug, 1, 200);
        assertEquals(View.VISIBLE, log.getVisibility());
        assertEquals("日志开启成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MMKV.defaultMMKV().getBoolean("DEBUG", false));

        log.performClick();
        // The log row, once shown, starts LogActivity.
        assertEquals(LogActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After switching on, ten more quick taps switch logging off, so the tap count starts
        // again after each switch.
        tap(debug, 10, 200);
        assertEquals(View.GONE, log.getVisibility());
        assertEquals("日志关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(MMKV.defaultMMKV().getBoolean("DEBUG", true));
    }

    @Test
    public void tenTapsSpreadOverMoreThanThreeSecondsDoNothing() {
        SettingActivity settings = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        tap(settings.findViewById(R.id.debug_layout), 10, 400);
        assertEquals(View.GONE, settings.findViewById(R.id.log_layout).getVisibility());
        assertFalse(MMKV.defaultMMKV().getBoolean("DEBUG", false));
    }

    @Test
    public void logRowIsShownWhenLoggingWasLeftOn() {
        // The first open runs before DEBUG is set; only the second open shows the row, which shows
        // the flag is read when the screen is built.
        open();
        MMKV.defaultMMKV().putBoolean("DEBUG", true);
        assertEquals(View.VISIBLE, open().findViewById(R.id.log_layout).getVisibility());
    }
}
