/*
 * Scrolls the phone-auth country list to the first entry for the letter touched on the side bar.
 */
package app.listeners;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.CustomViewDemo.SideBar;

public final class PhoneAuthSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    public final PhoneAuthActivity activity;

    public PhoneAuthSideBarListener(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchingLetterChanged(String letter) {
        PhoneAuthActivity act = activity;
        // Only the first character of the letter string is used, and an empty string would throw.
        int pos = act.countryAdapter.positionForLetter(letter.charAt(0));
        if (pos != -1) {
            // An offset of 0 puts the matching item at the top of the list, and -1 means no match,
            // so nothing scrolls.
            act.layoutManager.scrollToPositionWithOffset(pos, 0);
        }

    }
}
