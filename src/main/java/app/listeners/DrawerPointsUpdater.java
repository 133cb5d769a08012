/*
 * Toggles the main activity's navigation drawer, and on opening also refreshes the points label
 * from the stored "points" preference.
 */
package app.listeners;

import com.google.android.material.navigation.NavigationView;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class DrawerPointsUpdater implements Runnable {

    public final MainActivity activity;

    public DrawerPointsUpdater(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        MainActivity act = activity;
        NavigationView navigationView = act.navigationView;
        if (act.drawerLayout.isDrawerOpen(navigationView)) {
            act.drawerLayout.closeDrawer(act.navigationView);
        } else {
            act.drawerLayout.openDrawer(act.navigationView);
            // Posted through runOnUiThread so the text update happens on the UI thread even if run
            // is called from another thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity a = activity;
                    a.pointsText.setText(a.prefs.getString("points", ""));
                }
            });
        }
    }
}
