/*
 * Presents a three-page image guide in a ViewPager, with a description that changes per page. Both
 * buttons open MainActivity, store the current version code under isFirstRun and finish.
 * CycleStartAcitivty reads that key to decide whether to show the guide again. onPageSelected
 * keeps the description and the skip button's visibility in step with the page.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialer.ui.ViewPagerAdapter;

import app.net.AppUtils;

import base.BaseActivity;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.R;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public Button skipButton;
    public Button startButton;
    public TextView titleText;
    public ViewPager pager;
    public int[] pageImages;
    public ArrayList<View> pageViews;
    public MMKV kvStore;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A window feature has to be requested before setContentView.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131492898);
        skipButton = findViewById(R.id.btn_skip);
        startButton = findViewById(R.id.btn_start);
        kvStore = MMKV.defaultMMKV();
        titleText = findViewById(R.id.tv_desc);
        // The first page's text is set here because ViewPager does not report selection of its
        // initial page.
        String desc = getResources().getString(2131820582);
        titleText.setText(desc);

        // Both buttons share the same steps: start MainActivity, store the version code so the
        // guide is not shown again for this version, then finish.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                int version = AppUtils.getVersionCode(GuideActivity.this);
                kvStore.putInt("isFirstRun", version);
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                int version = AppUtils.getVersionCode(GuideActivity.this);
                kvStore.putInt("isFirstRun", version);
                finish();
            }
        });

        pager = findViewById(R.id.vPager);
        // Three images, one per page; this length drives both the page list and the last-page
        // check in onPageSelected.
        pageImages = new int[3];
        pageImages[0] = 2131623969;
        pageImages[1] = 2131623970;
        pageImages[2] = 2131623971;
        pageViews = new ArrayList<>();
        ImageView pageView;
        // One LayoutParams instance is shared by every page, each filling the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int size = pageImages.length;
        for (int idx = 0; idx < size; idx++) {
            pageView = new ImageView(GuideActivity.this);
            pageView.setLayoutParams(params);
            pageView.setBackgroundResource(pageImages[idx]);
            pageViews.add(pageView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int index) {
        // An index outside 0 to 2 leaves the text unchanged.
        if (index == 0) {
            titleText.setText(getResources().getString(2131820582));
        } else if (index == 1) {
            titleText.setText(getResources().getString(2131820578));
        } else if (index == 2) {
            titleText.setText(getResources().getString(2131820572));
        }
        // With three images, last is 2, so skip is visible on page 2 and hidden on pages 0 and 1.
        int last = pageImages.length - 1;
        if (index == last) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
