/*
 * Robolectric tests that launch the app through AppRunner, open its points tab and check each
 * feature there against both the MMKV store and BackendServer's record for the same device. Every
 * test calls openWheel, and any server setup such as setAdsServed or setPromo comes before that
 * call, because openWheel launches the app. Tests act by clicking views found by their id names
 * and move app time forward with waitFor, then read labels, click listeners, toasts and the
 * activity on top. The default MMKV instance, AdConfig.INSTANCE.callToken and BackendServer's
 * static state are shared with the app, so tests write them to force refusals or spent counters.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.call.LuckWheelFragment;
import consent.AdConfig;
import consent.Identity;
import server.BackendServer;

/** The points tab: the wheel, the reward and lucky videos, the check-in, the promo card, the rank. */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    /**
     * The app's own default MMKV store: tests read "points" and counters such as sy_wheel,
     * sy_video and lucky_num from it, and overwrite them to set up edge cases.
     */
    private final MMKV prefs = MMKV.defaultMMKV();
    private AppRunner app;
    private LuckWheelFragment wheel;

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Starts the app past its splash, as after a first run whose install referrer was asked, so the
     * dialer signs up at once, and opens the points tab once the signup is stored.
     */
    private void openWheel() {
        // Must be set before launch, or the app would start at its setup flow instead of going
        // straight to signup.
        AppRunner.setupDone(true);
        // Today's invite recommendation was seen before.
        prefs.putString("toDayRecommendTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        app = new AppRunner(null).launch();
        // Polls at most 30 times for the stored signup; if it never arrives the loop simply ends,
        // and the first points() call then throws NumberFormatException on the empty string.
        for (int i = 0; i < 30 && prefs.getString("points", "").isEmpty(); i++) {
            app.waitFor(1);
        }
        app.click("tab_wheel").waitFor(2);
        // The cast holds only if the points tab lives in MainActivity; the fragment is kept so
        // tests can compare its fields with what the screen shows.
        wheel = ((MainActivity) app.top()).luckWheelFragment;
    }

    private int points() {
        // Throws NumberFormatException when "points" is empty or not a number, which makes a test
        // fail loudly.
        return Integer.parseInt(prefs.getString("points", ""));
    }

    @Test
    public void spinTurnsToTheServersPrizeAndClaimingCreditsItThenCoolsDown() throws Exception {
        openWheel();
        int before = points();
        int spins = prefs.getInt("sy_wheel", 0);
        View spin = app.find("iv_spin");
        assertTrue(spin.hasOnClickListeners());
        spin.performClick();
        app.waitFor(3);

        String won = ((TextView) app.find("tv_won")).getText().toString();
        // The label must match the prize the fragment got from the server, and the pan must have
        // stopped on the slot that holds that same value.
        assertEquals(String.valueOf(wheel.checkPoints), won);
        assertEquals(won, wheel.jfArray[wheel.rotatePanAL.rotatePan.getCurrentIndex()]);
        // 200 and 500 are claimed as they are; smaller prizes only by watching a video, which doubles them.
        boolean plain = app.find("tv_get") != null;
        if (plain) {
            app.click("tv_get");
        } else {
            app.click("tv_play_more").click("dialog_confirm").waitFor(5);
        }
        app.waitFor(1);
        // Example: a 50 won through the video gives before + 2 * 50, while a plain 200 gives
        // before + 200; the server total must agree.
        assertEquals(before + (plain ? 1 : 2) * Integer.parseInt(won), points());
        assertEquals(points(), BackendServer.pointsOf(Identity.deviceId));
        // One spin is spent per claim, and the button loses its listener until the stored
        // "interval" has passed.
        assertEquals(spins - 1, prefs.getInt("sy_wheel", 0));
        assertNull(app.find("tv_won"));
        assertEquals(View.VISIBLE, app.find("tv_timer").getVisibility());
        assertFalse(spin.hasOnClickListeners());
        app.waitFor(prefs.getInt("interval", 0));
        assertTrue(spin.hasOnClickListeners());
        assertEquals(View.VISIBLE, app.find("tv_spin_hint").getVisibility());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicWheelTurnsToTheServersPrizeToo() throws Exception {
        openWheel();
        app.find("iv_spin").performClick();
        app.waitFor(3);
        String won = ((TextView) app.find("tv_won")).getText().toString();
        assertEquals(String.valueOf(wheel.checkPoints), won);
        // The "ar" qualifier makes the fragment use rotatePanAR, so the index is read from that
        // pan rather than rotatePanAL.
        assertEquals(won, wheel.jfArray[wheel.rotatePanAR.rotatePan.getCurrentIndex()]);
    }

    @Test
    public void spinThatTheServerRefusesSaysSoAndDoesNotTurn() throws Exception {
        openWheel();
        // An empty call token makes the server refuse the spin; the pan must then stay at its
        // initial angle.
        AdConfig.INSTANCE.callToken = "";
        app.find("iv_spin").performClick();
        app.waitFor(3);
        assertEquals(app.top().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertNull(app.find("tv_won"));
        assertEquals(wheel.rotatePanAL.rotatePan.initAngle, wheel.rotatePanAL.rotatePan.currentAngle);
    }

    @Test
    public void spinWithNoSpinsLeftIsRefused() throws Exception {
        openWheel();
        // With no spins left the click must not reach the server: luckyId stays empty and the
        // server balance stays at 1000.
        prefs.putInt("sy_wheel", 0);
        View spin = app.find("iv_spin");
        spin.performClick();
        app.waitFor(3);
        assertFalse(spin.hasOnClickListeners());
        assertEquals(View.VISIBLE, app.find("tv_spin_hint").getVisibility());
        assertNull(app.find("tv_won"));
        assertEquals("", wheel.luckyId);
        assertEquals(1000, BackendServer.pointsOf(Identity.deviceId));
    }

    @Test
    public void rewardVideoCreditsTheServersPrize() throws Exception {
        openWheel();
        int before = points();
        int videos = prefs.getInt("sy_video", 0);
        app.click("reward_box");
        // The video plays for a while; the popup opens when it closes.
        app.click("dialog_confirm").waitFor(6);
        String won = ((TextView) app.find("tv_won")).getText().toString();
        app.click("tv_get").waitFor(1);
        assertEquals(videos - 1, prefs.getInt("sy_video", 0));
        assertEquals(before + Integer.parseInt(won), points());
        assertEquals(points(), BackendServer.pointsOf(Identity.deviceId));
        assertNull(app.find("tv_get"));
    }

    @Test
    public void luckyVideoCreditsTheServersPrize() throws Exception {
        openWheel();
        int before = points();
        int lucky = prefs.getInt("lucky_num", 0);
        app.click("lucky_button");
        app.click("dialog_confirm").waitFor(6);
        assertEquals(app.top().getString(R.string.lucky_header), ((TextView) app.find("tv_header")).getText().toString());
        app.click("tv_get").waitFor(1);
        assertEquals(lucky - 1, prefs.getInt("lucky_num", 0));
        assertEquals(String.valueOf(lucky - 1), ((TextView) app.find("tv_lucky_count")).getText().toString());
        // The lucky popup shows a header instead of the prize, so the credited amount is read from
        // the fragment's wonPoints.
        assertEquals(before + Integer.parseInt(wheel.wonPoints), points());
        assertEquals(points(), BackendServer.pointsOf(Identity.deviceId));
    }

    @Test
    public void videosAreRefusedWithoutAnAdOrWithTheirCountSpent() throws Exception {
        // Set before openWheel, so the app never gets an ad served and both video buttons refuse
        // with a retry toast.
        BackendServer.setAdsServed(false);
        openWheel();
        app.click("reward_box");
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals("Retry", ((TextView) app.find("tv_get_points")).getText().toString());
        app.click("lucky_button");
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        assertNull(app.find("dialog_confirm"));

        // Once the counters are zeroed the refusal changes to the no-chances message, and the
        // server balance must still be 1000.
        prefs.putInt("sy_video", 0);
        prefs.putInt("lucky_num", 0);
        app.waitFor(2).click("reward_box");
        assertEquals(app.top().getString(R.string.no_chances_left), ShadowToast.getTextOfLatestToast());
        app.click("lucky_button");
        assertEquals(app.top().getString(R.string.no_chances_left), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, BackendServer.pointsOf(Identity.deviceId));
    }

    @Test
    public void checkInShowsTheStreakAndCreditsOnceADay() throws Exception {
        openWheel();
        int before = points();
        app.click("bound_message").waitFor(1);
        assertEquals(app.top().getString(R.string.check_in_now), ((TextView) app.find("tv_check_in_label")).getText().toString());
        assertEquals("0", ((TextView) app.find("tv_check_in_count")).getText().toString());
        app.click("exchange_layout").waitFor(1);
        assertNull(app.find("exchange_layout"));
        int after = points();
        // Only a lower bound of 20 is asserted for the first check-in; the test pins the exact sum
        // only against the server.
        assertTrue(after >= before + 20);
        assertEquals(after, BackendServer.pointsOf(Identity.deviceId));

        // A second check-in the same day shows the checked-in state and a streak of 1, and credits
        // nothing more.
        app.click("bound_message").waitFor(1);
        assertEquals(app.top().getString(R.string.checked_in), ((TextView) app.find("tv_check_in_label")).getText().toString());
        assertEquals("1", ((TextView) app.find("tv_check_in_count")).getText().toString());
        app.click("exchange_layout").waitFor(1);
        assertNull(app.find("exchange_layout"));
        assertEquals(after, points());
        assertEquals(after, BackendServer.pointsOf(Identity.deviceId));
    }

    @Test
    public void aRefusedCheckInCanBeAskedAgain() throws Exception {
        openWheel();
        String token = AdConfig.INSTANCE.callToken;
        // The server refuses an "expired" token, so no check-in dialog opens; restoring the saved
        // token must let the next click work again.
        AdConfig.INSTANCE.callToken = "expired";
        app.click("bound_message").waitFor(1);
        assertNull(app.find("exchange_layout"));
        AdConfig.INSTANCE.callToken = token;
        app.click("bound_message").waitFor(1);
        assertEquals(app.top().getString(R.string.check_in_now), ((TextView) app.find("tv_check_in_label")).getText().toString());
    }

    @Test
    public void promoCardShowsTheSignupsAppAndOpensItsStorePage() throws Exception {
        // Set before launch so the promo card is filled from the signup reply; the image is served
        // from the backend.url system property.
        BackendServer.setPromo("Other App", "Chat with friends", System.getProperty("backend.url") + "/promo.png", "com.example.other");
        openWheel();
        assertEquals("Other App", ((TextView) app.find("promo_title")).getText().toString());
        assertEquals("Chat with friends", ((TextView) app.find("promo_desc")).getText().toString());
        app.click("promo_layout");
        // app.external collects the intents sent outside the app; the first one must be a VIEW of
        // the Play Store page for the promoted package.
        assertEquals(Intent.ACTION_VIEW, app.external.get(0).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", app.external.get(0).getDataString());
    }

    @Test
    public void slotButtonNeedsAThousandPointsAndOpensTheGame() throws Exception {
        openWheel();
        // 999 is refused and exactly 1000 is accepted, so the limit is inclusive.
        prefs.putString("points", "999");
        app.click("slot_button");
        assertEquals("Requires no less than 1000 points", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        prefs.putString("points", "1000");
        app.click("slot_button");
        assertEquals("SlotMachineActivity", app.top().getClass().getSimpleName());
        assertFalse(MainActivity.canRetryAd);
    }

    @Test
    public void bindButtonLeadsToPhoneVerification() throws Exception {
        openWheel();
        // With no stored phone, binding goes first to SetYourCallerActivity, and the
        // anonymousIdentity option leads on to PhoneAuthActivity.
        prefs.putString("phone", "");
        app.click("bind_phone");
        assertEquals("SetYourCallerActivity", app.top().getClass().getSimpleName());
        app.click("anonymousIdentity");
        assertEquals("PhoneAuthActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void rankButtonOpensTheInvitationRank() throws Exception {
        openWheel();
        app.click("rank_layout");
        assertEquals("InvitationRankActivity", app.top().getClass().getSimpleName());
    }
}
