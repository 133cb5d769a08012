/*
 * Sets up process-wide state at startup: it records the application in AppHolder, creates the
 * single AdSwitch and hands it to AdConfig. It then runs doInitialize when this process is named
 * after the package or its name cannot be found. doInitialize gives other processes their own
 * WebView data directory, queues InitTask in the background when RegionChecker reports 0,
 * initializes MMKV and creates AppOpenManager with the default store.
 */
package com.calveria.free.global.im;

import global.AppHolder;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.CustomViewDemo.AppOpenManager;

import java.util.List;

import base.BaseApplication;

import consent.AdConfig;
import consent.AdSwitch;
import consent.BackgroundExecutor;
import consent.InitTask;

import services.RegionChecker;

public class MyApplication extends BaseApplication {
    public MMKV mPreferences;

    public final void doInitialize() {
        // On API 28 and above, WebView cannot share its data directory across processes, so a
        // process named differently from the package gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (RegionChecker.instance.getStatus(getApplicationContext()) == 0) {
            BackgroundExecutor.executor.execute(new InitTask(this));
        }
        // MMKV must be initialized before defaultMMKV is called; the activities rely on this when
        // they call it.
        MMKV.initialize(this);
        this.mPreferences = MMKV.defaultMMKV();
        new AppOpenManager(this, this.mPreferences);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppHolder.application = this;

        // Setup ad switch
        AdConfig adConfig = AdConfig.INSTANCE;
        // Double-checked creation under AdSwitch.companion builds only one AdSwitch, even when two
        // threads race here.
        Object lockObj = AdSwitch.companion;
        AdSwitch adSwitchInstance = AdSwitch.INSTANCE;
        if (adSwitchInstance == null) {
            synchronized (lockObj) {
                adSwitchInstance = AdSwitch.INSTANCE;
                if (adSwitchInstance == null) {
                    adSwitchInstance = new AdSwitch(this);
                    AdSwitch.INSTANCE = adSwitchInstance;
                }
            }
        }
        // The splash screen reads this helper to choose between the consent request and the
        // version-based privacy popup.
        adConfig.consentHelper = adSwitchInstance;

        // Check current process
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        String targetProcessName = null;
        // The name is found by matching this pid; a null process list leaves it null.
        if (processes != null) {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo procInfo : processes) {
                if (procInfo.pid == myPid && procInfo.processName != null) {
                    targetProcessName = procInfo.processName;
                    break;
                }
            }
        }

        // A null name still initializes; a named process other than the package's skips
        // doInitialize entirely.
        if (targetProcessName == null) {
            doInitialize();
        } else if (targetProcessName.equals("com.calveria.free.global.im")) {
            doInitialize();
        }
    }
}
