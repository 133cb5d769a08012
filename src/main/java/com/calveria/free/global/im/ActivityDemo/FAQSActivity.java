/*
 * Shows bundled HTML pages in a WebView: without an "activity" extra it loads the FAQ page
 * matching the device language, and with one it loads the privacy policy. The back layout closes
 * the screen.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.free.global.im.R;

import base.BaseActivity;

import java.util.Locale;

public class FAQSActivity extends BaseActivity {
    public LinearLayout backButton;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();
        String arabicCode = "ar";

        boolean isArabic = language.equals(arabicCode);
        int layoutId = 2131492896;
        // An Arabic locale selects the alternative layout; every other language uses the default
        // one.
        if (isArabic) {
            layoutId = 2131492897;
        }
        setContentView(layoutId);

        this.backButton = findViewById(R.id.back_layout);
        WebView webView = findViewById(R.id.webview);
        TextView titleView = findViewById(R.id.tv_title);

        Intent intent = getIntent();
        String tag = "activity";
        String policySource = intent.getStringExtra(tag);
        // A null or empty extra selects the FAQ; any other value, whatever it says, shows the
        // privacy policy.
        if (policySource == null || policySource.equals("")) {
            String faqTitle = getResources().getString(2131820577);
            titleView.setText(faqTitle);
            Resources res = getResources();
            Configuration conf = res.getConfiguration();
            Locale loc = conf.locale;
            String lang = loc.getLanguage();
            String zhCode = "zh";
            String arCode = "ar";
            String esCode = "es";
            String frCode = "fr";

            // Only zh, ar, es and fr have their own asset; any other language, for example "de",
            // falls back to index.html.
            if (lang.equals(zhCode)) {
                String filePath = "file:///android_asset/indexzh.html";
                webView.loadUrl(filePath);
            } else if (lang.equals(arCode)) {
                String filePath = "file:///android_asset/indexar.html";
                webView.loadUrl(filePath);
            } else if (lang.equals(esCode)) {
                String filePath = "file:///android_asset/indexes.html";
                webView.loadUrl(filePath);
            } else if (lang.equals(frCode)) {
                String filePath = "file:///android_asset/indexfr.html";
                webView.loadUrl(filePath);
            } else {
                String defaultPath = "file:///android_asset/index.html";
                webView.loadUrl(defaultPath);
            }
        } else {
            String privacyTitle = "Privacy Policy";
            titleView.setText(privacyTitle);
            String privacyPath = "file:///android_asset/FreeCall_privacy.html";
            webView.loadUrl(privacyPath);
        }

        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        WebViewClient client = new WebViewClient();
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        };
        // Back only finishes this activity; nothing is saved or returned.
        backButton.setOnClickListener(listener);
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
