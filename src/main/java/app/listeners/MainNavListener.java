package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.calveria.free.global.im.R;
import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.ActivityDemo.SettingActivity;

/**
 * Holds the main activity; AppInitListener reaches it through the activity field. As the drawer's
 * item listener it opens the screen of the chosen entry and closes the drawer.
 */
public final class MainNavListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_rates) {
            activity.startActivity(new Intent(activity, CallRatesActivity.class));
        } else if (item.getItemId() == R.id.nav_settings) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }
}
