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

import app.listeners.MainNavListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainSignInSuccessListener;
import app.listeners.MainTabCheckListener;
import base.BaseActivity;

/**
 * Main screen: a pager of three tabs (dialer, contacts, points) under a radio tab bar, and a
 * navigation drawer.
 */
public class MainActivity extends BaseActivity {
    /** Request code of the in-app update flow. */
    public static final int UPDATE_REQUEST = 100;
    public AppUpdateManager appUpdateManager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    public RadioGroup tabGroup;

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
        final Fragment[] pages = {new Fragment(), new Fragment(), new Fragment()};
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
}
