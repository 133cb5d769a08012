package global;

import android.app.Application;

/**
 * Holds the running application, set first thing in MyApplication.onCreate.
 */
public final class AppHolder {
    /**
     * Static and shared by the whole process; null before MyApplication.onCreate sets it.
     */
    public static Application application;
}
