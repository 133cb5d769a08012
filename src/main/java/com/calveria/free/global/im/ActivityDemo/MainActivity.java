package com.calveria.free.global.im.ActivityDemo;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.call.CallManager;
import app.call.DialerFragment;
import app.callback.CallCallback;
import app.listeners.MainNavListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainSignInSuccessListener;
import app.listeners.MainTabCheckListener;
import base.BaseActivity;
import state.MainStateListener;

/**
 * Main screen: a pager of three tabs (dialer, contacts, points) under a radio tab bar, and a
 * navigation drawer.
 */
public class MainActivity extends BaseActivity implements CallCallback {
    /** Request code of the in-app update flow. */
    public static final int UPDATE_REQUEST = 100;
    public AppUpdateManager appUpdateManager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    public RadioGroup tabGroup;

    // The dialer tab (page 0). adsEnabled lets it show the "one" ad after its welcome popup.
    public static boolean adsEnabled;
    public CallManager callManager;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        viewPager = findViewById(R.id.view_pager);
        tabGroup = findViewById(R.id.tab_group);

        // Page 0 is the dialer (tab_caller), 1 the contacts (tab_contacts), 2 the points wheel
        // (tab_wheel).
        callManager = new CallManager();
        callManager.stateListener = new MainStateListener(this);
        final Fragment[] pages = {callManager, new DialerFragment(), new Fragment()};
        viewPager.setOffscreenPageLimit(2);
        // The tabs learn that they are shown through setUserVisibleHint.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        navigationView.setNavigationItemSelectedListener(new MainNavListener(this));
        tabGroup.check(R.id.tab_caller);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainSignInSuccessListener(this));
    }

    // ---- the dialer tab's account ----

    /**
     * The dialer's signup answer came (CallManager.handleLoginResponse, before it is read). Its
     * token is now the bearer token of later requests; nothing on this screen waits for it.
     */
    public static void onUserLoaded(MainActivity activity) {
    }

    /** The account was stored; the points are read where they are shown, when shown. */
    @Override
    public void refreshUserInfo() {
    }

    @Override
    public void showRecommend() {
    }

    @Override
    public void showAd(String scene, String tag) {
    }

    // ---- calls from the dialer ----

    @Override
    public void addCallLog(String name, Long timeCall, int points, long now, long hangUp) {
    }

    @Override
    public void onCallStarted() {
    }

    @Override
    public void onCallRequested() {
    }

    // ---- calls from the contacts tab ----

    /** A call from the contacts tab ended; it is logged as the dialer's calls are. */
    @Override
    public void onCallFinished(String name, Long duration, int points, long now, long hangUp) {
        addCallLog(name, duration, points, now, hangUp);
    }
}
