/*
 * Applies a country chosen in the dial screen's country picker. It copies the country's name, dial
 * code, flag and ISO into the DialerFragment, refreshes the price, time zone and bonus display,
 * then closes the picker popup. Every read goes through cachedItems at the clicked position.
 */
package app.call;

import android.widget.ImageView;

import app.dialer.ui.CountryListAdapter;
import util.Helpers;

public final class CountrySelectListener implements CountryListAdapter.CountryListViewHolder.CountryItemClickListener {
    public final DialerFragment picker;

    @Override // app.dialer.ui.CountryListAdapter.CountryListViewHolder.CountryItemClickListener
    public final void onItemSelected(int i) {
        // Position i indexes cachedItems, the list the picker shows: the whole list when the popup
        // opens (then the same object as countryItems), the matches after a search.
        DialerFragment nameFragment = this.picker;
        nameFragment.countryName = nameFragment.cachedItems.get(i).getCountry();
        // For a code of "91" this sets the field to "+91", the same string later stored in
        // dialCode.
        this.picker.phoneText.setText("+" + this.picker.cachedItems.get(i).getCode());
        ImageView imageView = this.picker.flagImage;
        imageView.setImageResource(Helpers.flagResId(this.picker.context, this.picker.cachedItems.get(i).getIso()));
        DialerFragment isoFragment = this.picker;
        // countryIso must be assigned before updateTimeZone and updateBonusVisibility below, which
        // are passed this field.
        isoFragment.countryIso = isoFragment.cachedItems.get(i).getIso();
        DialerFragment codeFragment = this.picker;
        codeFragment.dialCode = "+" + codeFragment.cachedItems.get(i).getCode();
        // phoneText already holds the new "+code" here, so the price lookup uses the selected
        // country.
        this.picker.fetchPrice(this.picker.phoneText.getText().toString(), this.picker.nameText.getText().toString());
        this.picker.callButton.setOnClickListener(null);
        // Strips dashes and spaces from the typed number, so "98-76 54" becomes "987654".
        String digits = this.picker.nameText.getText().toString().replace("-", "").replace(" ", "");
        DialerFragment zoneFragment = this.picker;
        zoneFragment.updateTimeZone(zoneFragment.countryIso, digits, this.picker.phoneText.getText().toString());
        DialerFragment bonusFragment = this.picker;
        bonusFragment.updateBonusVisibility(bonusFragment.countryIso);
        if (this.picker.countryPickerPopup != null && this.picker.countryPickerPopup.isShowing()) {
            this.picker.countryPickerPopup.dismiss();
            this.picker.countryPickerPopup = null;
        }
    }

    public CountrySelectListener(DialerFragment dialerFragment) {
        this.picker = dialerFragment;
    }
}
