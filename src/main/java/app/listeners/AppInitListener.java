package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import consent.ExecutorPools;
import consent.InitTask;

public final class AppInitListener implements x6.b_2.a_2 {

    public final MainNavListener mainPresenter;

    public AppInitListener(MainNavListener presenter) {
        this.mainPresenter = presenter;
    }

    /**
     * Starts InitTask on the IO executor with the application context, sets the category to ALL,
     * then reapplies any saved GGValue.
     */
    @Override
    public final void a(x6.e_2 status) {
        MainNavListener presenter = mainPresenter;
        Context ctx = presenter.activity.getApplicationContext();

        InitTask task = new InitTask(ctx);
        ExecutorPools.ioExecutor.execute(task);

        MainActivity mainActivity = presenter.activity;
        mainActivity.category = "ALL";
        SharedPreferences pref = mainActivity.preferences;
        String val = pref.getString("GGValue", "");
        // A missing GGValue reads as empty and is skipped.
        if (!val.equals("")) {
            mainActivity.applyGGValue(val);
        }
    }
}
