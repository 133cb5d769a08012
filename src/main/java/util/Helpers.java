package util;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Small shared helpers of the popups.
 */
public final class Helpers {

    /**
     * Gives the popup a plain background of the given color (0 is transparent), which also lets
     * it close on an outside touch.
     */
    public static void setPopupBackground(int color, PopupWindow popup) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
    }
}
