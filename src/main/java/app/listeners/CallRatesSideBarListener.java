/*
 * Scrolls CallRatesActivity's country list to the entry the adapter reports for a letter touched
 * on the side bar.
 */
package app.listeners;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.CustomViewDemo.SideBar;

public final class CallRatesSideBarListener implements SideBar.OnTouchingLetterChangedListener {

    public final CallRatesActivity activity;

    public CallRatesSideBarListener(CallRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchingLetterChanged(String letter) {
        final CallRatesActivity activity = this.activity;
        // Only the first character of the letter string is used, and an empty string throws here.
        // A result of -1 means no entry matched, and the list then stays where it is.
        int position = activity.countryListAdapter.positionForLetter(letter.charAt(0));
        if (position != -1) {
            activity.countryListLayoutManager.scrollToPosition(position);
        }
    }
}
