/*
 * These tests drive number binding: the set-caller screen opens PhoneAuthActivity, sending a
 * number asks PhoneAuthProvider for an SMS code, and typing that code finishes the flow. Sends are
 * counted per day in MMKV under "isPhoneNum", with "isPhoneTime", and the fourth send in a day is
 * refused. A test that binds a number first calls signedUpUser, which stores the decrypted SIP
 * name under "username". That test then checks the result in MMKV, in both activities' result
 * codes, and in a second signup that reports the phone back. All tests share one AppRunner field.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;
import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;
import com.google.firebase.auth.PhoneAuthProvider;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.RequestManager;
import consent.AdConfig;
import crypto.AesCipher;

/** Binding the user's own number: set-caller screen, SMS code from the sign-in stand-in, setPhone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    /**
     * Using a fixed uuid makes every signup reach the same account, so a later signUp shows the
     * phone bound earlier.
     */
    private static final String UUID = "truecall.phone1";
    private final AppRunner app = new AppRunner(null);

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Signs the device up as the dialer does and returns the answer's data. */
    private static JSONObject signUp() throws JSONException {
        final List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };
        new RequestManager(handler).get(BackendRule.signupUrl(UUID));
        AppRunner.idleUntil(5, () -> !replies.isEmpty());
        // Reads the "value" string from the first reply's Bundle, parses it as JSON and returns
        // its "data" object. A malformed answer throws JSONException.
        return new JSONObject(replies.get(0).getData().getString("value")).getJSONObject("data");
    }

    /** A signed-up user whose SIP account name the signup stored, as the dialer does. */
    private static void signedUpUser() throws JSONException {
        String sip = signUp().getString("sip");
        // Decryption uses the callToken that the signup just set as the key, so signUp must run
        // before this line.
        MMKV.defaultMMKV().putString("username", AesCipher.decrypt(AdConfig.INSTANCE.callToken, sip));
    }

    /** The set-caller screen, then its SMS-code button. */
    private PhoneAuthActivity openPhoneAuth() {
        // The button is found by its id name. If the top screen is not PhoneAuthActivity, the cast
        // throws ClassCastException.
        app.start(SetYourCallerActivity.class).click("anonymousIdentity");
        return (PhoneAuthActivity) app.top();
    }

    private void send(PhoneAuthActivity auth, String countryCode, String number) {
        auth.countryIntCode.setText(countryCode);
        auth.phoneNumb.setText(number);
        auth.sendOutCode.performClick();
        // settle runs the callbacks that the click queued, so callers can assert on the updated
        // screen and the stored count.
        app.settle();
    }

    /** Types the code into the code boxes and waits for the refusal or the server's answer. */
    private void enterCode(PhoneAuthActivity auth, String code) {
        VerificationCodeInputView codeView = (VerificationCodeInputView) app.find("verification_code");
        codeView.editText.setText(code);
        // Settles up to 50 times and stops early when the activity finishes (accepted code) or the
        // code box shows an error (refused code). If neither happens, the caller's assertions
        // report it.
        for (int i = 0; i < 50 && !auth.isFinishing() && codeView.editText.getError() == null; i++) {
            app.settle();
        }
    }

    @Test
    public void setCallerScreenLeadsToPhoneVerification() {
        PhoneAuthActivity auth = openPhoneAuth();
        assertTrue(auth.enterPhone.isShown());
        assertEquals(View.GONE, auth.presetPhone.getVisibility());
    }

    @Test
    public void sendingANumberAsksTheSignInServiceForACode() {
        PhoneAuthActivity auth = openPhoneAuth();
        // Keeping the earlier code shows that the send produced a new one, not a leftover.
        String before = PhoneAuthProvider.getLastSmsCode();
        send(auth, "+1", "2025550123");
        assertNotNull(PhoneAuthProvider.getLastSmsCode());
        assertNotEquals(before, PhoneAuthProvider.getLastSmsCode());
        assertEquals(View.GONE, auth.enterPhone.getVisibility());
        assertTrue(auth.presetPhone.isShown());
        assertFalse(auth.loadingDialog.isShowing());
    }

    @Test
    public void fourthCodeOfADayIsRefused() {
        PhoneAuthActivity auth = openPhoneAuth();
        // Three sends pass, each with a new code; the fourth keeps the third code, shows the
        // "maximum" toast, and the count stays at 3.
        for (int i = 0; i < 3; i++) {
            send(auth, "+1", "2025550123");
        }
        String third = PhoneAuthProvider.getLastSmsCode();
        send(auth, "+1", "2025550123");
        assertEquals(third, PhoneAuthProvider.getLastSmsCode());
        assertEquals(auth.getString(R.string.maximum), ShadowToast.getTextOfLatestToast());
        assertEquals(3, MMKV.defaultMMKV().getInt("isPhoneNum", 0));
    }

    @Test
    public void countOfAnEarlierDayDoesNotLimitToday() {
        MMKV.defaultMMKV().putInt("isPhoneNum", 3);
        // A timestamp exactly 24 hours old counts as an earlier day, so the stored count of 3 is
        // reset, and one send leaves it at 1, not 4.
        MMKV.defaultMMKV().putLong("isPhoneTime", System.currentTimeMillis() - 24 * 3600 * 1000L);
        PhoneAuthActivity auth = openPhoneAuth();
        send(auth, "+1", "2025550123");
        assertTrue(auth.presetPhone.isShown());
        assertEquals(1, MMKV.defaultMMKV().getInt("isPhoneNum", 0));
    }

    @Test
    public void numbersThatCannotBeSentAreRefused() {
        PhoneAuthActivity auth = openPhoneAuth();
        // An empty number is refused on the screen before counting, so the count stays 0.
        send(auth, "+1", "");
        assertEquals("Invalid phone number.", auth.phoneNumb.getError().toString());
        assertEquals(0, MMKV.defaultMMKV().getInt("isPhoneNum", 0));
        // Without its "+" the code is refused by the sign-in service; the attempt still counts.
        send(auth, "1", "2025550123");
        assertEquals(auth.getString(R.string.login_number_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.enterPhone.isShown());
        assertEquals(1, MMKV.defaultMMKV().getInt("isPhoneNum", 0));
    }

    @Test
    public void rightCodeBindsTheNumberAndReturns() throws JSONException {
        signedUpUser();
        Activity setCaller = app.start(SetYourCallerActivity.class).top();
        app.click("anonymousIdentity");
        PhoneAuthActivity auth = (PhoneAuthActivity) app.top();
        send(auth, "+1", "2025550123");
        enterCode(auth, PhoneAuthProvider.getLastSmsCode());

        // The stored phone is the country code without "+" followed by the number: "+1" and
        // "2025550123" give "12025550123".
        assertEquals("12025550123", MMKV.defaultMMKV().getString("phone", ""));
        assertEquals(auth.getString(R.string.add_phone), ShadowToast.getTextOfLatestToast());
        // The code screen ends with result 3, and the set-caller screen then ends with 8 and "ok"
        // in its "value" extra.
        assertEquals(3, shadowOf(auth).getResultCode());
        assertEquals(8, shadowOf(setCaller).getResultCode());
        assertEquals("ok", shadowOf(setCaller).getResultIntent().getStringExtra("value"));
        assertTrue(setCaller.isFinishing());
        // A fresh signup for the same uuid returns the bound phone, which shows the number reached
        // the server.
        assertEquals("12025550123", signUp().getString("phone"));
    }

    @Test
    public void wrongCodeIsRefused() {
        PhoneAuthActivity auth = openPhoneAuth();
        send(auth, "+1", "2025550123");
        String code = PhoneAuthProvider.getLastSmsCode();
        // Changes only the first digit, '1' to '2' and any other digit to '1', so the code always
        // differs from the real one; for example "123456" becomes "223456".
        enterCode(auth, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        VerificationCodeInputView codeView = (VerificationCodeInputView) app.find("verification_code");
        assertEquals("Invalid code.", codeView.editText.getError().toString());
        assertEquals("", MMKV.defaultMMKV().getString("phone", ""));
        assertFalse(auth.isFinishing());
    }
}
