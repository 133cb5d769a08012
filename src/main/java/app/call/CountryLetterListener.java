package app.call;

import com.calveria.free.global.im.CustomViewDemo.SideBar;

/**
 * Scrolls the profile's country selector to the first country filed under the letter tapped on
 * its side bar.
 */
public final class CountryLetterListener implements SideBar.OnTouchingLetterChangedListener {
    public final DialerFragment host;

    public CountryLetterListener(DialerFragment host) {
        this.host = host;
    }

    /**
     * letter must not be empty. Only its first char is compared.
     */
    @Override
    public final void onTouchingLetterChanged(String letter) {
        // -1 means no country has that letter, and the list stays where it is.
        int position = host.countryAdapter.positionForLetter(letter.charAt(0));
        if (position != -1) {
            // Offset 0 puts that country's row at the top of the list.
            host.countryLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
