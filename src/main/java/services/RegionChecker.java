package services;

import android.content.Context;

/**
 * Region gate for the ads SDK: status 0 lets the application initialize ads. No region is
 * excluded.
 */
public final class RegionChecker {
    public static final RegionChecker instance = new RegionChecker();

    public int getStatus(Context context) {
        // Always 0, whatever the context.
        return 0;
    }
}
