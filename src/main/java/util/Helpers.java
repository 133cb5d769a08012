package util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Small shared helpers of the popups and country flags.
 */
public final class Helpers {

    /**
     * Gives the popup a plain background of the given color (0 is transparent), which also lets
     * it close on an outside touch.
     */
    public static void setPopupBackground(int color, PopupWindow popup) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * The id of the flag drawable of a country ISO code, 0 when there is none. The drawable is
     * named by the lowercased code, except that "default" and "do" are Java keywords and cannot be
     * resource names, so their drawables are "defaults" and "dos". A null code throws.
     */
    public static int flagResId(Context context, String iso) {
        // toLowerCase uses the default locale, so under a Turkish locale "IN" becomes "ın" and no
        // drawable is found.
        String name = iso.toLowerCase();
        if ("default".equals(name)) {
            name = "defaults";
        } else if ("do".equals(name)) {
            name = "dos";
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
