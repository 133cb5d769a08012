/*
 * Shows a list of per-country call rates fetched from a remote endpoint. onCreate picks a layout
 * by locale, starts a RatesLoader on its own thread, wires the three buttons and calls loadRates
 * with an empty ISO code. loadRates shows a blocking loading dialog and issues a GET through a
 * RequestManager built with messageHandler. The handler takes the reply as message 101 on the main
 * thread, parses it into CountryBean entries and installs a new CountryRatesAdapter. The isAlive
 * flag, cleared in onDestroy, keeps a late reply from touching views after the screen is gone.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialer.ui.CountryListAdapter;
import app.dialer.ui.CountryRatesAdapter;

import app.net.AppUtils;
import app.net.RequestManager;

import base.BaseActivity;

import com.calveria.free.global.im.R;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.CustomViewDemo.SideBar;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.RatesLoader;
import app.listeners.SideClickListener;
import app.listeners.UnitClickListener;
import app.listeners.TabClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.CountryComparator;

public class CallRatesActivity extends BaseActivity {
    public TextView alphabetIndicator;
    public LinearLayout pickCountryButton;
    public ArrayList<CountryBean> countryBeans;
    public ArrayList cachedCountryBeans = null;
    public boolean isFirstLoad = true;
    public final String[] isoCodes = {
            "IN", "PK", "BD", "ID", "US", "CO", "MY", "AU", "BR", "GB", "DE"
    };
    public Dialog loadingDialog;
    public MMKV prefs;
    public LinearLayout backButton;
    public PopupWindow countryPopup;
    public LinearLayout reloadButton;
    public RecyclerView countryListView;
    public RecyclerView recyclerView;

    @SuppressLint({"HandlerLeak"})
    public final RatesMessageHandler messageHandler = new RatesMessageHandler();
    public LinearLayoutManager linearLayoutManager;
    public LinearLayoutManager countryListLayoutManager;
    public CountryListAdapter countryListAdapter;
    public ArrayList countryList;
    public ArrayList filteredList;
    public CountryComparator pinyinComparator;
    public SideBar sideBar;
    public LinearLayout headerLayout;
    /**
     * Starts TRUE and is set FALSE only in onDestroy; handleMessage checks it before doing
     * anything.
     */
    public Boolean isAlive = Boolean.TRUE;

    @SuppressLint({"HandlerLeak"})
    public final class RatesMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            String value;
            JSONArray dataArray;
            int count;
            int i;
            // Only message 101 with a non-null "value" string is handled; any other what code or a
            // missing payload is dropped with no effect.
            if (msg.what == 101 && (value = msg.getData().getString("value")) != null && CallRatesActivity.this.isAlive) {
                // The dialog is dismissed before parsing, so it also closes when the JSON is
                // malformed or its code is not 20000.
                loadingDialog.dismiss();
                // The list is replaced, not appended to, so each reply fully replaces the previous
                // one.
                countryBeans = new ArrayList<>();
                try {
                    JSONObject root = new JSONObject(value);
                    // Only a top-level code of 20000 builds an adapter; any other code leaves the
                    // old adapter on screen.
                    if (root.getInt("code") == 20000) {
                        dataArray = root.getJSONArray("data");
                        i = 0;
                        count = dataArray.length();
                        while (i < count) {
                            // Each data entry is an array read by position: 0 ISO, 1 rates, 2
                            // code, 3 country name. For example, an entry starting with "IN"
                            // yields a bean whose iso is "IN". An entry with fewer than four
                            // elements throws and aborts the whole loop, so no adapter is
                            // installed.
                            JSONArray entry = dataArray.getJSONArray(i);
                            String iso = entry.getString(0);
                            String rates = entry.getString(1);
                            String code = entry.getString(2);
                            String country = entry.getString(3);
                            CountryBean bean = new CountryBean();
                            bean.setCode(code);
                            bean.setCountry(country);
                            bean.setIso(iso);
                            bean.setRates(rates);
                            countryBeans.add(bean);
                            i++;
                        }
                        // A fresh adapter is built for every reply instead of updating the current
                        // one.
                        CountryRatesAdapter adapter = new CountryRatesAdapter(CallRatesActivity.this);
                        adapter.countries = countryBeans;
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog is shown only while the activity is still usable, but the request below is sent
     * even when it is finishing.
     */
    public final void loadRates(String iso) {
        if (!isFinishing() && !isDestroyed()) {
            // Created lazily on the first call and reused afterwards; it is not cancelable, so it
            // stays up until the reply dismisses it.
            if (loadingDialog == null) {
                View loadingView = LayoutInflater.from(this).inflate(2131493058, null);
                View label = loadingView.findViewById(R.id.text);
                label.setVisibility(View.VISIBLE);
                Dialog dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.setContentView(loadingView);
                loadingDialog = dialog;
            }
            loadingDialog.show();
        }
        // Defaults to 0 when never stored, so the query then carries firstInstallTime=0.
        long firstInstall = prefs.getLong("firstInstallTime", 0);
        String timeStr = "" + firstInstall;
        RequestManager requestManager = new RequestManager(messageHandler);
        String appId = "com.calveria.free.global.im";
        String version = AppUtils.getVersionName(this);
        // Falls back to an empty string, giving an empty country parameter.
        String countryCode = prefs.getString("upPhonecountry", "");
        String lang = AppUtils.getLanguage(this);
        // Values are formatted in as they are, with no encoding; an empty iso gives "iso=&pk=...".
        String query = String.format("/api/point/rates?iso=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s", iso, appId, version, countryCode, lang, timeStr);
        String baseUrl = "https://api.example";
        String fullUrl = baseUrl + query;
        requestManager.requestType = "";
        // RequestManager was built with messageHandler, whose handleMessage expects the reply as
        // message 101.
        requestManager.get(fullUrl);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage();
        String arabicCode = "ar";
        boolean isArabic = lang.equals(arabicCode);
        int layoutId = 2131492893;
        // An Arabic locale selects the alternative layout; every other language uses the default
        // one.
        if (isArabic) {
            layoutId = 2131492894;
        }
        setContentView(layoutId);
        this.prefs = MMKV.defaultMMKV();
        // RatesLoader gets this activity and runs on a separate thread started here.
        Runnable loaderAction = new RatesLoader(this);
        Thread thread = new Thread(loaderAction);
        thread.start();
        this.backButton = findViewById(2131296339);
        this.reloadButton = findViewById(2131296338);

        this.pickCountryButton = findViewById(2131296341);
        this.recyclerView = findViewById(2131296340);
        this.linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load uses an empty ISO code; the layout manager set just above must be in
        // place before the adapter arrives.
        loadRates("");
        SideClickListener sideListener = new SideClickListener(this);
        pickCountryButton.setOnClickListener(sideListener);
        UnitClickListener unitListener = new UnitClickListener(this);
        reloadButton.setOnClickListener(unitListener);
        TabClickListener tabListener = new TabClickListener(this);
        backButton.setOnClickListener(tabListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, any reply still in flight is ignored by handleMessage.
        isAlive = Boolean.FALSE;
        // The dialog is null if loadRates never reached the branch that creates it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
