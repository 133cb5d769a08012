package state;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import app.call.CallManager;

/**
 * Tells the main screen about the dialer's account: CallManager hands the signup answer's arrival
 * to MainActivity.onUserLoaded with this listener's activity.
 */
public final class MainStateListener implements CallManager.CallStateListener {
    /**
     * A strong reference: the activity stays reachable for as long as this listener is.
     */
    public final MainActivity activity;

    public MainStateListener(MainActivity activity) {
        this.activity = activity;
    }
}
