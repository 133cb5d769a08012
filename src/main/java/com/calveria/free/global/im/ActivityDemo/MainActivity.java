package com.calveria.free.global.im.ActivityDemo;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import app.dialer.ui.ViewPagerAdapter;
import app.listeners.MainPageChangeListener;
import app.listeners.MainTabCheckListener;
import base.BaseActivity;

/**
 * Main screen: a pager of three tabs (dialer, contacts, points) under a radio tab bar, and a
 * navigation drawer.
 */
public class MainActivity extends BaseActivity {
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

        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new FrameLayout(this));
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        tabGroup.check(R.id.tab_caller);
    }
}
