/*
 * Applies a country chosen in the picker to the call screen. The tapped position indexes
 * sortedCountries when showAllCountries is set, otherwise filteredCountries, and fills the code
 * label, flag, expected number length and the ISO, name and dial-code fields. Unless dismissFlag
 * is set, it also updates the caller-ID label and flag image, requests a price, clears the credit
 * view's click listener, and refreshes the time zone and invite visibility for the new ISO. The
 * popup is dismissed and released last.
 */
package app.call;

import app.dialer.ui.CountryListAdapter;
import util.Helpers;

public final class CountryPickListener implements CountryListAdapter.CountryListViewHolder.CountryItemClickListener {
    public final CallManager screen;

    public CountryPickListener(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void onItemSelected(int position) {
        CallManager fragment = this.screen;

        if (fragment.showAllCountries) {
            // An out-of-range position returns before anything changes, which also leaves the
            // popup open.
            if (position >= fragment.sortedCountries.size()) return;

            fragment.countryCodeView.setText("+" + fragment.sortedCountries.get(position).getCode());
            fragment.flagView.setImageResource(Helpers.flagResId(fragment.context, fragment.sortedCountries.get(position).getIso()));
            // getNumbers must hold a plain integer string; anything else makes parseInt throw
            // NumberFormatException.
            fragment.numberLength = Integer.parseInt(fragment.sortedCountries.get(position).getNumbers());
            // isoCode and countryCode always receive the same ISO.
            fragment.isoCode = fragment.sortedCountries.get(position).getIso();
            fragment.countryCode = fragment.sortedCountries.get(position).getIso();
            fragment.countryFullName = fragment.sortedCountries.get(position).getCountry();
            // For example, a code of "44" gives both the label text and callerDialCode as "+44".
            fragment.callerDialCode = "+" + fragment.sortedCountries.get(position).getCode();
        } else {
            if (position >= fragment.filteredCountries.size()) return;

            fragment.countryCodeView.setText("+" + fragment.filteredCountries.get(position).getCode());
            fragment.flagView.setImageResource(Helpers.flagResId(fragment.context, fragment.filteredCountries.get(position).getIso()));
            fragment.numberLength = Integer.parseInt(fragment.filteredCountries.get(position).getNumbers());
            fragment.isoCode = fragment.filteredCountries.get(position).getIso();
            fragment.countryCode = fragment.filteredCountries.get(position).getIso();
            fragment.countryFullName = fragment.filteredCountries.get(position).getCountry();
            fragment.callerDialCode = "+" + fragment.filteredCountries.get(position).getCode();
        }

        // This second update runs only while dismissFlag is false. CountryButtonListener sets it to
        // true, which skips the caller-ID, price and time zone refresh.
        if (!fragment.dismissFlag) {
            // newIso carries the chosen entry's ISO into the time zone and invite updates below.
            String newIso = "";
            if (fragment.showAllCountries) {
                fragment.countryShort = fragment.sortedCountries.get(position).getCountry();
                fragment.callerIdView.setText("+" + fragment.sortedCountries.get(position).getCode());

                fragment.flagImage.setImageResource(Helpers.flagResId(fragment.context, fragment.sortedCountries.get(position).getIso()));

                newIso = fragment.sortedCountries.get(position).getIso();
            } else {
                fragment.countryShort = fragment.filteredCountries.get(position).getCountry();
                fragment.callerIdView.setText("+" + fragment.filteredCountries.get(position).getCode());

                fragment.flagImage.setImageResource(Helpers.flagResId(fragment.context, fragment.filteredCountries.get(position).getIso()));

                newIso = fragment.filteredCountries.get(position).getIso();
            }

            // The price request reads the caller-ID label set just above, so this order matters;
            // the callerNameView text is passed exactly as displayed.
            fragment.requestPrice(fragment.callerIdView.getText().toString(), fragment.callerNameView.getText().toString());
            fragment.creditView.setOnClickListener(null);
            // Here the callerNameView text loses dashes and spaces, e.g. "12-34 5" becomes
            // "12345", unlike the unstripped text requestPrice received.
            fragment.updateTimeZone(
                    newIso,
                    fragment.callerNameView.getText().toString().replace("-", "").replace(" ", ""),
                    fragment.callerIdView.getText().toString()
            );
            fragment.updateInviteVisibility(newIso);
        }

        // The popup is dismissed and nulled on both the list paths, so any later check sees no
        // popup.
        if (fragment.countryPopup != null && fragment.countryPopup.isShowing()) {
            fragment.countryPopup.dismiss();
            fragment.countryPopup = null;
        }
    }
}
