/*
 * Tests of MainActivity once signup is done, started through mainScreen. mainScreen marks setup as
 * done, seeds MMKV so that the welcome popup and, by default, today's invite recommendation are
 * skipped, then launches through AppRunner. A BackendServer runs around each test. The tests work
 * through MainActivity's public fields (callManager, exitPopup, appUpdateManager,
 * luckWheelFragment) and AppRunner's external list, which holds the intents sent outside the app.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.CustomViewDemo.RatingBarDH;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.listeners.AppUpdateInfoListener;
import server.BackendServer;

/** The main screen's own jobs: drawer, prompts, exit popup, rating, update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static AppRunner mainScreen() {
        // Today's date in the default time zone, in the same yyyy-MM-dd form that mainScreen
        // stores.
        return mainScreen(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /** The main screen, signed up, with the day the invite recommendation was last shown. */
    static AppRunner mainScreen(String recommendedOn) {
        AppRunner.setupDone(true);
        // The one-time +1000 welcome popup and today's invite recommendation were seen before.
        MMKV.defaultMMKV().putString("OnePoints", "yes");
        MMKV.defaultMMKV().putString("toDayRecommendTime", recommendedOn);
        // The app-open ad shows once loaded; the main screen opens when it closes.
        return new AppRunner(null).launch().waitFor(7);
    }

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void drawerOpensWithTheCurrentPoints() {
        // The five extra steps give the main screen time to finish opening, which these tests wait
        // for before acting.
        AppRunner app = mainScreen().waitFor(5);
        MainActivity main = (MainActivity) app.top();
        // The points are changed after launch, so the drawer shows 4321 only if it reads the value
        // when it opens.
        MMKV.defaultMMKV().putString("points", "4321");
        // The dialer's top-left button opens the drawer, whose points are read as it opens.
        main.callManager.rootView.findViewById(R.id.iv_back).performClick();
        app.waitFor(1);
        assertEquals("4321", main.pointsText.getText().toString());
    }

    @Test
    public void callerPromptBindsANumberOrGoesToTheDialer() {
        AppRunner app = mainScreen().waitFor(2);
        MainActivity main = (MainActivity) app.top();
        // With no phone stored, the prompt leads to SetYourCallerActivity.
        MMKV.defaultMMKV().putString("phone", "");
        main.showWindowPrompt();
        app.settle().click("prompt_set_caller");
        assertEquals("SetYourCallerActivity", app.top().getClass().getSimpleName());

        app.back();
        // The wheel tab is selected first, so that the second prompt's jump back to the dialer,
        // item 0, can be seen.
        main.tabGroup.check(R.id.tab_wheel);
        MMKV.defaultMMKV().putString("phone", "12025550123");
        main.showWindowPrompt();
        app.settle().click("prompt_set_caller");
        assertEquals(main, app.top());
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void backShowsExitPopupWithNativeAd() {
        AppRunner app = mainScreen().waitFor(5);
        MainActivity main = (MainActivity) app.top();
        app.back();
        assertTrue(main.exitPopup.isShowing());
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        app.click("exit_stay");
        assertFalse(main.exitPopup.isShowing());
        assertEquals(main, app.top());

        // A second back reopens the exit popup; exit_close finishes the screen and leaves nothing
        // on top.
        app.waitFor(2).back().click("exit_close");
        assertNull(app.top());
    }

    @Test
    public void closingTheMainScreenCancelsThePointsNotification() {
        AppRunner app = mainScreen().waitFor(5);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The points notification is posted while the screen is open and cancelled when it closes.
        assertEquals(1, shadowOf(manager).size());
        app.back().click("exit_close");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void availableUpdateStartsTheFlowAndNoneLeavesTheScreen() {
        MainActivity main = (MainActivity) mainScreen().top();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main);
        // The fake manager is swapped in before the listener runs, so the flow is started on it.
        // With no update available, nothing starts.
        main.appUpdateManager = updates;
        new AppUpdateInfoListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertFalse(updates.isImmediateFlowVisible());

        // An update with version code 2 makes the listener start the immediate flow.
        updates.setUpdateAvailable(2);
        new AppUpdateInfoListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertTrue(updates.isImmediateFlowVisible());
    }

    @Test
    public void inviteRecommendationShowsOnceADayAndSharesTheInviteLink() {
        // An empty date counts as never shown, so the recommendation appears.
        AppRunner app = mainScreen("").waitFor(2);
        assertTrue(((TextView) app.find("dialog_content")).getText().toString().contains(" 500 points"));
        app.click("dialog_confirm");
        Intent chooser = app.external.get(app.external.size() - 1);
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("&referrer="));
        app.click("dialog_cancel");
        assertNull(app.find("dialog_content"));

        // Signed up again the same day: no second recommendation.
        app = new AppRunner(null).launch().waitFor(9);
        assertNull(app.find("dialog_content"));
    }

    /** Taps the rating popup's bar at this share of its width. */
    private static void rate(AppRunner app, float share) {
        RatingBarDH bar = (RatingBarDH) app.find("rate_bar");
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the given share of the bar's width sets the rating, for example
        // 0.3 of a 300 px bar is x = 90.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * share, 10, 0));
        app.settle();
    }

    @Test
    public void ratingPopupSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        AppRunner app = mainScreen().waitFor(2);
        MainActivity main = (MainActivity) app.top();
        MMKV.defaultMMKV().putInt("ToDeyJFNumber", 1000);
        // Back from the slot game with 1000 points won today.
        main.luckWheelFragment.onActivityResult(1, 10, null);
        app.settle();
        // 0.3 of the width is a low rating, which opens an email chooser for feedback and closes
        // the popup.
        rate(app, 0.3f);
        Intent mail = (Intent) app.external.get(app.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull(app.find("rate_bar"));

        main.luckWheelFragment.onActivityResult(1, 10, null);
        app.settle();
        // 0.99 of the width is a high rating, which opens the store page.
        rate(app, 0.99f);
        assertEquals("market://details?id=com.calveria.free.global.im", app.external.get(app.external.size() - 1).getDataString());

        // Asked three times: not again.
        app.back();
        // This is the third showing of the popup; the fourth return from the game shows nothing.
        main.luckWheelFragment.onActivityResult(1, 10, null);
        app.settle().back();
        main.luckWheelFragment.onActivityResult(1, 10, null);
        app.settle();
        assertNull(app.find("rate_bar"));
    }
}
