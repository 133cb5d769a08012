/*
 * Shows a fixed help screen whose back row finishes the activity and returns to the screen that
 * opened it.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.os.Bundle;
import android.view.View;

import com.calveria.free.global.im.R;

/**
 * Help for getting the SMS code, opened from the phone auth screen.
 */
public class GeneralIssuesActivity extends base.BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_issues);
        // The layout must contain back_layout, or findViewById returns null and this call throws.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
