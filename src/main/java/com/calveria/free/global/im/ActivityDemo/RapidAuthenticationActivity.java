package com.calveria.free.global.im.ActivityDemo;

import android.os.Bundle;
import android.view.View;

import com.calveria.free.global.im.R;

/**
 * The rapid authentication screen that the set-caller and phone auth screens open. It has no way
 * to verify of its own; its text sends the user back to the SMS code.
 */
public class RapidAuthenticationActivity extends base.BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_authentication);
        // The back row finishes this screen without setting a result, returning the user to the
        // set-caller or phone auth screen.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
