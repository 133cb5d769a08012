package app.listeners;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

/**
 * Holds the main activity; AppInitListener reaches it through the activity field.
 */
public final class MainNavListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
