/*
 * Tests paid calls through AppRunner. openDialer starts BackendServer with India as the IP
 * country, marks setup done and grants contacts and microphone. It launches the app, lets 17
 * seconds of app time pass and waits for the registration flag in MMKV. price types digits on the
 * dialer keypad and waits for a price; call then taps the minutes button and waits until the call
 * screen reports CONFIRMED. Tests cover the call screen's controls, the gates that refuse a call,
 * the time limit, charging, the post-call screen with its ad, review, rank and an incoming call.
 * calls() counts calllog rows to check that each ended call is logged once.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.HangUpCallActivity;
import com.calveria.free.global.im.ActivityDemo.InvitationRankActivity;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.FragmentDeno.CallActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Endpoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.call.CallManager;
import app.support.CallDatabaseHelper;
import server.BackendServer;

/** Paid calls from the dialer's caller popup: the call screen, hang-up, post-call screen, rank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CallTest {
    /**
     * Tests write this store to set the balance, the rate limit and registration, and read it to
     * check the charged balance.
     */
    private final MMKV kv = MMKV.defaultMMKV();
    private AppRunner app;
    private CallManager dialer;

    @Before
    public void openDialer() {
        BackendServer.start();
        BackendServer.setIpCountry("IN");
        AppRunner.setupDone(true);
        AppRunner.grant(AppRunner.CONTACTS);
        AppRunner.grant(Manifest.permission.RECORD_AUDIO);
        // 17 seconds of app time get past the splash, so MainActivity is on top for the cast
        // below.
        app = new AppRunner(null).launch().waitFor(17);
        dialer = ((MainActivity) app.top()).callManager;
        // A call is refused while registration is false, so every test waits for it here.
        until(() -> kv.getBoolean("registration", false));
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Waits, without letting app time pass, for the SIP stand-in's worker thread. */
    private void until(BooleanSupplier condition) {
        // At most 300 settle rounds; the condition is checked again after the loop, so a timeout
        // fails the assert instead of passing unnoticed.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            app.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Types the number, submits it and waits for its price in the caller popup. */
    private void price(String digits) {
        // Clears any earlier number, so repeated price calls don't append digits.
        dialer.phoneInput.setText("");
        RecyclerView keypad = dialer.rootView.findViewById(R.id.rv_dialing);
        for (char c : digits.toCharArray()) {
            // Keypad positions 0 to 8 hold digits 1 to 9 and position 10 holds 0, so '1' maps to 0
            // ('1' - '1'), '9' to 8 and '0' to 10; position 9 is not used here.
            keypad.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
        }
        // Settles the key clicks, then taps ivBackSpace to submit; a positive pricePerMinute shows
        // that the price answer arrived.
        app.settle().click("ivBackSpace");
        until(() -> dialer.pricePerMinute > 0);
    }

    /** Calls an Indian number (15 points a minute) and waits until it is connected. */
    private CallActivity call() {
        price("9876543210");
        app.click("tv_minutes");
        // Waiting for CONFIRMED as well as the screen means the tests act on a connected call, not
        // one still ringing.
        until(() -> app.top() instanceof CallActivity && "CONFIRMED".equals(text(R.id.callStatus)));
        return (CallActivity) app.top();
    }

    /** Hangs up; the post-call screen opens when the call-end ad, up for a few seconds, closes. */
    private void hangUp() {
        // Six seconds of app time cover the call-end ad, so the post-call screen is on top when
        // hangUp returns.
        app.click("call_hang_up").waitFor(6);
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private int calls() {
        // Opens a new helper on each count and counts every row of calllog, so the result grows by
        // one for each logged call.
        return new CallDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("select * from calllog", null).getCount();
    }

    @Test
    public void callScreenShowsNumberCountryStatusAndRemainingMinutes() {
        call();
        // The number is shown with +91 and grouped digits.
        assertEquals("+91 98765 43210", text(R.id.phoneNumber));
        assertEquals("India", text(R.id.countryTextView));
        assertEquals("15", text(R.id.callCostCalculation));
        app.waitFor(2);
        // 1000 points buy 66 minutes at 15 a minute; the current minute counts as used.
        assertEquals("65 min Remaining", text(R.id.remainingTime));
    }

    @Test
    public void gatesRefuseWithTheAppsMessages() {
        price("9876543210");
        // Each gate is tried alone: one value is set so that it fails, the toast is checked, and
        // the value is restored before the next gate.
        kv.putBoolean("registration", false);
        app.click("tv_minutes");
        assertEquals("Not connected to the call server yet. Please try again later.", ShadowToast.getTextOfLatestToast());
        kv.putBoolean("registration", true);

        // The highest price per minute the app allows is max_rate * 10000 points.
        kv.putString("max_rate", "0.001");
        app.click("tv_minutes");
        assertEquals("Calls to this number cost more per minute than the app allows.", ShadowToast.getTextOfLatestToast());
        // 0.001 * 10000 = 10 points, below India's 15, so the rate gate refused; 0.05 gives 500,
        // so this gate passes from here on.
        kv.putString("max_rate", "0.05");

        // 20 points buy one 15-point minute.
        kv.putString("points", "20");
        // The new balance counts only after a new price answer, so the test asks again; 20 / 15 =
        // 1 minute.
        dialer.requestPrice("+91", "9876543210");
        until(() -> dialer.maxCallMinutes == 1);
        app.click("tv_minutes");
        assertEquals("Your points buy one minute or less. Earn more points first.", ShadowToast.getTextOfLatestToast());
        // None of the refused taps opened the call screen.
        assertFalse(app.top() instanceof CallActivity);
    }

    @Test
    public void muteSpeakerAndKeypadWork() {
        CallActivity screen = call();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Mute and speaker are checked on AudioManager's state; the speaker is toggled twice to
        // show it also turns off.
        app.click("btn_mute");
        assertTrue(audio.isMicrophoneMute());
        app.click("btn_speaker");
        assertTrue(audio.isSpeakerphoneOn());
        app.click("btn_speaker");
        assertFalse(audio.isSpeakerphoneOn());

        app.click("btn_keypad");
        assertEquals(View.VISIBLE, screen.keypadPanel.getVisibility());
        // Position 4 is the fifth key, digit 5, under the layout used in price.
        screen.keypadGrid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("5", screen.dialInput.getText().toString());
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.sixth));
        app.click("hide_keypad_btn");
        // Hiding the keypad brings back the call controls panel.
        assertEquals(View.VISIBLE, screen.callControlsPanel.getVisibility());
    }

    @Test
    public void hangingUpEndsTheCallLogsItAndTheCallScreenCloses() {
        call();
        hangUp();
        assertEquals(1, calls());
        assertEquals("HangUpCallActivity", app.top().getClass().getSimpleName());
        // The current call is cleared on the SIP thread, so the test waits for it before calling
        // again.
        until(() -> CallManager.currentCall == null);
        app.back();
        assertEquals("MainActivity", app.top().getClass().getSimpleName());

        call();
        // Back during a call also ends it; after the ad time the post-call screen shows and the
        // log holds 2 calls.
        app.back().waitFor(6);
        assertEquals(2, calls());
        assertEquals("HangUpCallActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void callEndsAtItsTimeLimit() {
        // 45 points buy 3 minutes at 15 a minute; the call is cut after the second.
        kv.putString("points", "45");
        call();
        // At 110 s the call is still on; by 125 s it has been cut and the post-call screen shown,
        // so the cut falls between the two.
        app.waitFor(110);
        assertTrue(app.top() instanceof CallActivity);
        app.waitFor(15);
        assertEquals("HangUpCallActivity", app.top().getClass().getSimpleName());
        assertEquals(1, calls());
    }

    @Test
    public void postCallScreenShowsDurationAndChargesTheBalance() {
        call();
        app.waitFor(90);
        hangUp();
        HangUpCallActivity summary = (HangUpCallActivity) app.top();
        // Only the minute part is checked, since the seconds depend on settling time.
        assertTrue(summary.callTime.getText().toString().startsWith("1m "));
        // A started minute is a whole minute: 2 minutes at 15 points.
        assertEquals("30 points", summary.pointsEarned.getText().toString());
        // 1000 - 30 = 970 points left.
        assertEquals("970", kv.getString("points", ""));
    }

    @Test
    public void callEndAdShowsBeforeThePostCallScreenAndAnUnansweredCallPromptsForACaller() {
        MainActivity main = (MainActivity) app.top();
        app.waitFor(3);
        // The main screen has loaded a call-end ad within 3 seconds.
        assertNotNull(main.callEndAd);
        call();
        app.click("call_hang_up");
        // The shown ad is used up; the post-call screen opens when it closes and the next one loads.
        assertNull(main.callEndAd);
        assertFalse(app.top() instanceof HangUpCallActivity);
        app.waitFor(6);
        assertEquals("HangUpCallActivity", app.top().getClass().getSimpleName());
        // Two more seconds load the next ad.
        app.waitFor(2);
        assertNotNull(main.callEndAd);

        // Rung for 30 s without an answer and no number bound: the caller prompt instead.
        app.back();
        long now = System.currentTimeMillis();
        // Logs a call through addCallLog directly rather than placing one; its two timestamps lie
        // 30 000 ms apart.
        main.addCallLog("+91 9876543210", 0L, 15, now, now - 30000);
        app.waitFor(6);
        assertTrue(app.top() instanceof MainActivity);
        // The prompt is looked up while the main screen is on top, not the post-call screen.
        assertNotNull(app.find("prompt_set_caller"));
    }

    @Test
    public void postCallScreenOpensWhileNoBalanceIsStored() {
        // With no stored balance the post-call screen still opens, and it stores "0".
        kv.remove("points");
        app.start("HangUpCallActivity");
        assertEquals("HangUpCallActivity", app.top().getClass().getSimpleName());
        assertEquals("0", kv.getString("points", ""));
    }

    @Test
    public void aCallEndedBeforeItConnectsAsksNoReviewAndOffersPhoneBinding() {
        price("9876543210");
        app.click("tv_minutes");
        // Waits only for the screen, not CONFIRMED, so the call ends before it connects.
        until(() -> app.top() instanceof CallActivity);
        hangUp();
        HangUpCallActivity summary = (HangUpCallActivity) app.top();
        assertEquals("0 seconds", summary.callTime.getText().toString());
        assertEquals(View.GONE, summary.rateReminder.getVisibility());
        // The unconnected call charged nothing: the balance stays at 1000.
        assertEquals("1000", kv.getString("points", ""));
        // For this call the action button leads to phone binding.
        app.click("hang_up_action");
        assertEquals("PhoneAuthActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void reviewGoesThroughThePlayClientAndFallsBackToTheRatingBar() {
        call();
        // Lets the call run past one minute before hanging up.
        app.waitFor(61);
        // Clears the log so that only entries from the hang-up are searched for
        // requestInAppReview.
        ShadowLog.clear();
        hangUp();
        HangUpCallActivity summary = (HangUpCallActivity) app.top();
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            asked |= item.msg.contains("requestInAppReview");
        }
        assertTrue(asked);
        assertEquals(View.VISIBLE, summary.rateReminder.getVisibility());

        // Five stars open the store page; the screen closes.
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the bar's right edge (width - 1) sets the highest rating, five stars.
        summary.ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, summary.ratingBar.getWidth() - 1, 10, 0));
        app.settle();
        // The newest entry in app.external is the intent that left the app, here the store link.
        Intent store = app.external.get(app.external.size() - 1);
        assertEquals("market://details?id=com.calveria.free.global.im", store.getDataString());
        assertEquals(1, kv.getInt("WRateNumber", 0));
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void rankButtonShowsTheBonusCountriesOfTheSignup() {
        call();
        hangUp();
        app.click("todaysTasked");
        assertTrue(app.top() instanceof InvitationRankActivity);
        RecyclerView threeThousand = (RecyclerView) app.find("ryCountry2000");
        RecyclerView tenThousand = (RecyclerView) app.find("ryCountry6000");
        // Counts and names are checked against the signup answer of BackendServer.
        assertEquals(3, threeThousand.getAdapter().getItemCount());
        assertEquals("Canada", ((TextView) threeThousand.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("United Kingdom", ((TextView) tenThousand.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    @Test
    public void incomingCallRingsIntoTheCallScreenAndIsAnswered() throws Exception {
        // The call screen limits every call to the minutes the points bought at the last price.
        price("9876543210");
        dialer.callerPopup.dismiss();
        // Rings CallManager.account from the given SIP URI; the price asked for above sets the
        // minutes this call is limited to.
        Endpoint.instance().simulateIncomingCall(CallManager.account, "sip:442071234567@127.0.0.1");
        until(() -> app.top() instanceof CallActivity && "Incoming call..".equals(text(R.id.callStatus)));
        app.click("call_answer");
        until(() -> "CONFIRMED".equals(text(R.id.callStatus)));
        // Once the call is answered, the answer button is hidden.
        assertEquals(View.GONE, app.top().findViewById(R.id.call_answer).getVisibility());
        app.click("call_hang_up");
        // Hanging up this incoming call returns straight to the main screen, with no post-call
        // screen, and logs the call.
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals(1, calls());
    }
}
