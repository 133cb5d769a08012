/*
 * Terms-of-service screen that shows the terms text inside a SmartScrollView and registers itself
 * for its scroll events. An underlined privacy link opens a web page in another app. The agree
 * button moves on to GuideActivity and closes this screen. BACK is swallowed, so agreeing is the
 * only way forward. onResume wraps the framework call and recovers from an exception there by
 * reflection.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calveria.free.global.im.CustomViewDemo.SmartScrollView;
import com.calveria.free.global.im.R;

import java.lang.reflect.Field;

public class TermsOfServiceActivity extends base.BaseActivity implements SmartScrollView.ScrollListener, View.OnClickListener {
    public TextView contentText;
    public TextView privacyLink;
    public Button agreeButton;

    @Override
    public final void onScrolledToTop() {

    }

    @Override
    public final void onScrolledToBottom() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        String content = getResources().getString(R.string.terms_of_service_content);
        this.contentText = findViewById(R.id.terms_of_service_content);
        this.privacyLink = findViewById(R.id.privacy_link);
        this.agreeButton = findViewById(R.id.term_agree_button);
        // setFlags replaces all paint flags, which is why anti-aliasing is turned back on next.
        this.privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.privacyLink.getPaint().setAntiAlias(true);
        ((SmartScrollView) findViewById(R.id.scroll_terms_of_service)).setScrollListener(this);
        this.contentText.setText(content);
        this.agreeButton.setOnClickListener(this);
        this.privacyLink.setOnClickListener(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so back never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.term_agree_button) {
            startActivity(new Intent(this, GuideActivity.class));
            // Finishing removes this screen from the back stack, so BACK from the guide does not
            // return here.
            finish();
        } else if (view.getId() == R.id.privacy_link) {
            try {
                // ACTION_VIEW is handled by whatever app opens the URI; if none can, the exception
                // is swallowed.
                Uri uri = Uri.parse("https://policy.example/privacy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException | SecurityException unused) {
            }
        }
    }

    @Override
    public final void onResume() {
        // Activity checks its private mCalled flag after onResume and throws when it is false.
        // Setting the flag true after a failed super.onResume keeps that check from throwing a
        // second time.
        try {
            super.onResume();
        } catch (Exception e) {
            // Activity.mCalled set true to bypass
            try {
                // Looked up on Activity.class because the field is private to Activity, not to
                // this subclass.
                Field mCalledField = Activity.class.getDeclaredField("mCalled");
                mCalledField.setAccessible(true);
                mCalledField.setBoolean(this, true);
            } catch (IllegalAccessException e1) {
                // Reflection failures are only printed; the original exception is printed as well.
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
