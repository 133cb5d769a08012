package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.MainSignInSuccessListener;
import app.net.AppUtils;
import server.BackendServer;

/** The main screen's own jobs: drawer, prompts, exit popup, rating, update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static AppRunner mainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        int version = AppUtils.getVersionCode(context);
        context.getSharedPreferences("share", 0).edit().putInt("isOpenFirstRunint", version).commit();
        MMKV.defaultMMKV().putInt("isFirstRun", version);
        MMKV.defaultMMKV().putBoolean("isFirstRunYQ", false);
        // The one-time +1000 welcome popup was seen before.
        MMKV.defaultMMKV().putString("OnePoints", "yes");
        return new AppRunner(null).launch().waitFor(2);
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
        AppRunner app = mainScreen().waitFor(5);
        MainActivity main = (MainActivity) app.top();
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
        MMKV.defaultMMKV().putString("phone", "");
        main.showWindowPrompt();
        app.settle().click("prompt_set_caller");
        assertEquals("SetYourCallerActivity", app.top().getClass().getSimpleName());

        app.back();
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

        app.waitFor(2).back().click("exit_close");
        assertNull(app.top());
    }

    @Test
    public void closingTheMainScreenCancelsThePointsNotification() {
        AppRunner app = mainScreen().waitFor(5);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        app.back().click("exit_close");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void availableUpdateStartsTheFlowAndNoneLeavesTheScreen() {
        MainActivity main = (MainActivity) mainScreen().top();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main);
        main.appUpdateManager = updates;
        new MainSignInSuccessListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertFalse(updates.isImmediateFlowVisible());

        updates.setUpdateAvailable(2);
        new MainSignInSuccessListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertTrue(updates.isImmediateFlowVisible());
    }
}
