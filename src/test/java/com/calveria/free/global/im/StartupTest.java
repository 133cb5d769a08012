/*
 * These tests walk the launch flow through AppRunner: launch starts CycleStartAcitivty, waitFor
 * moves time forward, and click, clickLink, drawer and back act on the top screen. Tests that
 * don't call AppRunner.setupDone(false) meet the first-launch privacy popup, where "txt_privacy"
 * agrees and "txt_terms" declines and closes the app. Tests that call it see no popup, and by 17
 * they have reached MainActivity. Agreeing shows progress by 3 and reaches GuideActivity by 17. An
 * app-open ad shown after leaving and coming back opens the guide early.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.ActivityDemo.TermsOfServiceActivity;
import com.calveria.free.global.im.CustomViewDemo.AppOpenManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, privacy prompt, guide and main screen, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Waits 2 after launch, enough for the privacy popup to show.
     */
    private static AppRunner firstLaunch() {
        return new AppRunner(null).launch().waitFor(2);
    }

    @Test
    public void firstLaunchShowsPrivacyPopup() {
        AppRunner app = firstLaunch();
        assertEquals("CycleStartAcitivty", app.top().getClass().getSimpleName());
        assertNotNull(app.find("txt_privacy"));
        assertNotNull(app.find("txt_terms"));
    }

    @Test
    public void privacyLinksOpenTheirPages() {
        // clickLink taps the link with the given text inside the named TextView.
        AppRunner app = firstLaunch().clickLink("txt_agree", "Privacy Policy");
        assertEquals("FAQSActivity", app.top().getClass().getSimpleName());
        assertEquals("Privacy Policy", ((TextView) app.find("tv_title")).getText().toString());
        app.click("back_layout");
        assertEquals("CycleStartAcitivty", app.top().getClass().getSimpleName());

        // The terms page has its own privacy link, so the privacy page can be reached from either
        // page.
        app.clickLink("txt_agree", "Terms of Service").clickLink("terms_link", "Privacy Policy");
        assertEquals("FAQSActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void agreeingRunsProgressAndOpensGuide() {
        // At 3 after agreeing, the popup is gone and the bar has moved; after 3 + 14 = 17, the
        // guide is on top.
        AppRunner app = firstLaunch().click("txt_privacy").waitFor(3);
        assertNull(app.find("txt_privacy"));
        assertTrue(((android.widget.ProgressBar) app.find("progressbar")).getProgress() > 0);
        app.waitFor(14);
        assertEquals("GuideActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void termsScreenKeepsBackAndAgreeingOpensTheGuide() {
        // Back on the terms screen leaves it on top, so only its agree button leads on.
        AppRunner app = new AppRunner(null).start(TermsOfServiceActivity.class).back();
        assertEquals("TermsOfServiceActivity", app.top().getClass().getSimpleName());
        app.click("term_agree_button");
        assertEquals("GuideActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void decliningClosesTheApp() {
        AppRunner app = firstLaunch().click("txt_terms");
        // Declining leaves no activity on top.
        assertNull(app.top());
    }

    @Test
    public void guideLeadsToMainWhoseTabsSwitchPages() {
        AppRunner app = firstLaunch().click("txt_privacy").waitFor(17);
        ViewPager guidePager = (ViewPager) app.find("vPager");
        // This passes only when btn_skip can't be found on the guide's first page; moving to page
        // 2 makes it clickable.
        assertEquals(View.GONE, app.find("btn_skip") == null ? View.GONE : View.VISIBLE);
        guidePager.setCurrentItem(2);
        app.settle().click("btn_skip");
        assertEquals("MainActivity", app.top().getClass().getSimpleName());

        MainActivity main = (MainActivity) app.top();
        assertEquals(0, main.viewPager.getCurrentItem());
        // tab_wheel selects pager page 2, and moving the pager to page 1 checks tab_contacts, so
        // tabs and pages follow each other both ways.
        app.click("tab_wheel");
        assertEquals(2, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(1);
        assertEquals(R.id.tab_contacts, main.tabGroup.getCheckedRadioButtonId());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        AppRunner.setupDone(false);
        AppRunner app = new AppRunner(null).launch().waitFor(7).drawer("nav_settings");
        assertEquals("SettingActivity", app.top().getClass().getSimpleName());
        app.back().drawer("nav_rates");
        assertEquals("CallRatesActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void splashClosedInItsFirstSecondStartsNoProgressTimers() {
        AppRunner.setupDone(false);
        // The splash is finished at 0.5. After 17 more, timerOne is still null, so closing it in
        // its first second stopped any progress timer from starting.
        AppRunner app = new AppRunner(null).launch().waitFor(0.5);
        CycleStartAcitivty splash = (CycleStartAcitivty) app.top();
        splash.finish();
        app.waitFor(17);
        assertNull(splash.timerOne);
    }

    @Test
    public void secondLaunchSkipsPopupAndGuide() {
        AppRunner.setupDone(false);
        AppRunner app = new AppRunner(null).launch().waitFor(1);
        assertNull(app.find("txt_privacy"));
        app.waitFor(16);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturns() {
        AppRunner app = firstLaunch().click("txt_privacy").waitFor(1);
        // By 1 after agreeing, "KPGG" is stored as true.
        assertTrue(MMKV.defaultMMKV().getBoolean("KPGG", false));
        // Home during the splash, then back: the app-open ad shows, and its close opens the guide
        // at once, long before the splash's own timers would.
        app.leaveAndReturn().waitFor(6);
        // By 6 after coming back, the ad has been closed and the guide is already on top.
        assertTrue(AppOpenManager.adDismissed);
        assertEquals("GuideActivity", app.top().getClass().getSimpleName());
    }
}
