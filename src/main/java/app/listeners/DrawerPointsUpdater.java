package app.listeners;

import androidx.drawerlayout.widget.DrawerLayout;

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
        if (DrawerLayout.j(navigationView)) {
            act.drawerLayout.b(act.navigationView);
        } else {
            act.drawerLayout.l(act.navigationView);
            // The label update is posted through runOnUiThread, so the view is only touched on the
            // main thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity a = activity;
                    // Points are read when this runs; a missing entry shows an empty label.
                    a.pointsText.setText(a.preferences.getString("points", ""));
                }
            });
        }
    }
}
