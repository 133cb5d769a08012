/*
 * Runs when consent gathering finishes, whether or not it failed. A failure is only logged. An
 * InitTask is then queued on the IO executor, and the start flow goes on either after a one-second
 * delay through CycleStartRunnable or at once through startFlow.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.ump.FormError;
import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

import app.net.AppUtils;
import consent.AdSwitch;
import consent.ExecutorPools;
import consent.InitTask;

public final class ConsentCallback implements AdSwitch.GatheringCompleteListener {

    public final CycleStartAcitivty activity;

    public ConsentCallback(CycleStartAcitivty activity){
        this.activity = activity;
    }

    @Override
    public final void onGatheringComplete(FormError formError) {
        if (formError != null) {
            Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        Context applicationContext = activity.getApplicationContext();
        InitTask initTask = new InitTask(applicationContext);
        ExecutorPools.ioExecutor.execute(initTask);

        // A missing "isOpenFirstRunint" reads as 0, so with a version code of 42 the values differ
        // and the delayed path is taken. Once the stored value equals the version code, startFlow
        // runs directly.
        if (activity.sharedPrefs.getInt("isOpenFirstRunint", 0) != AppUtils.getVersionCode(activity)) {
            (new Handler()).postDelayed(new CycleStartRunnable(activity), 1000L);
        } else {
            activity.startFlow();
        }
    }

}
