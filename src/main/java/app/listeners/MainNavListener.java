package app.listeners;

import com.google.android.material.navigation.NavigationView;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

/**
 * Holds the main activity; AppInitListener reaches it through the activity field.
 */
public final class MainNavListener implements NavigationView.a_2 {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
