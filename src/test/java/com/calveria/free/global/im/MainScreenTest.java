package com.calveria.free.global.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.MainSignInSuccessListener;
import app.net.AppUtils;

/** The main screen's own jobs: drawer, prompts, exit popup, rating, update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static AppRunner mainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        int version = AppUtils.getVersionCode(context);
        context.getSharedPreferences("share", 0).edit().putInt("isOpenFirstRunint", version).commit();
        MMKV.defaultMMKV().putInt("isFirstRun", version);
        return new AppRunner(null).launch().waitFor(2);
    }

    @Test
    public void availableUpdateStartsTheFlowAndNoneLeavesTheScreen() {
        MainActivity main = (MainActivity) mainScreen().top();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main);
        main.appUpdateManager = updates;
        new MainSignInSuccessListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertFalse(updates.isImmediateFlowVisible());

        updates.setUpdateAvailable(2);
        new MainSignInSuccessListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertTrue(updates.isImmediateFlowVisible());
    }
}
