package app.call;

import android.content.res.Resources;
import android.widget.ImageView;

import app.dialer.ui.CountryListAdapter;

/**
 * Applies the tapped country to the DialerFragment: name, "+code" text, flag, ISO and dial code,
 * in that order.
 */
public final class CountrySelectListener implements CountryListAdapter.CountryListViewHolder.CountryItemClickListener {
    public final DialerFragment picker;

    @Override // app.dialer.ui.CountryListAdapter.CountryListViewHolder.CountryItemClickListener
    public final void onItemSelected(int i) {
        // When countryReady is true, position i indexes countryItems; otherwise it indexes
        // cachedItems. i must be in range for whichever list is used.
        if (this.picker.countryReady) {
            DialerFragment nameFragment = this.picker;
            nameFragment.countryName = nameFragment.countryItems.get(i).getCountry();
            this.picker.phoneText.setText("+" + this.picker.countryItems.get(i).getCode());
            // "default" and "do" are Java keywords, so they cannot be Android resource names.
            // These two codes are passed as "defaults" and "dos".
            if ("default".equals(this.picker.countryItems.get(i).getIso().toLowerCase())) {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                imageView.setImageResource(resources.getIdentifier("defaults", "drawable", this.picker.context.getPackageName()));
            } else if ("do".equals(this.picker.countryItems.get(i).getIso().toLowerCase())) {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                imageView.setImageResource(resources.getIdentifier("dos", "drawable", this.picker.context.getPackageName()));
            } else {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                // Resource names are lowercase, so the ISO is lowercased before use. A null ISO
                // would throw here.
                String isoName = this.picker.countryItems.get(i).getIso().toLowerCase();
                imageView.setImageResource(resources.getIdentifier(isoName, "drawable", this.picker.context.getPackageName()));
            }
            DialerFragment isoFragment = this.picker;
            isoFragment.countryIso = isoFragment.countryItems.get(i).getIso();
            DialerFragment codeFragment = this.picker;
            // The stored dial code keeps the plus sign, so code "91" is stored as "+91".
            codeFragment.dialCode = "+" + codeFragment.countryItems.get(i).getCode();
        } else {
            DialerFragment nameFragment = this.picker;
            nameFragment.countryName = nameFragment.cachedItems.get(i).getCountry();
            this.picker.phoneText.setText("+" + this.picker.cachedItems.get(i).getCode());
            // Same keyword mapping as the branch above.
            if ("default".equals(this.picker.cachedItems.get(i).getIso().toLowerCase())) {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                imageView.setImageResource(resources.getIdentifier("defaults", "drawable", this.picker.context.getPackageName()));
            } else if ("do".equals(this.picker.cachedItems.get(i).getIso().toLowerCase())) {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                imageView.setImageResource(resources.getIdentifier("dos", "drawable", this.picker.context.getPackageName()));
            } else {
                ImageView imageView = this.picker.flagImage;
                Resources resources = this.picker.context.getResources();
                // Lowercased for the same reason as the first branch.
                String isoName = this.picker.cachedItems.get(i).getIso().toLowerCase();
                imageView.setImageResource(resources.getIdentifier(isoName, "drawable", this.picker.context.getPackageName()));
            }
            DialerFragment isoFragment = this.picker;
            isoFragment.countryIso = isoFragment.cachedItems.get(i).getIso();
            DialerFragment codeFragment = this.picker;
            codeFragment.dialCode = "+" + codeFragment.cachedItems.get(i).getCode();
        }
        // fetchPrice runs after phoneText has been set, so it sees the new "+code".
        this.picker.fetchPrice(this.picker.phoneText.getText().toString(), this.picker.nameText.getText().toString());
        this.picker.pointsButton.setOnClickListener(null);
        // Dashes and spaces are removed before the number is passed on, so "98-76 543" becomes
        // "9876543".
        String digits = this.picker.nameText.getText().toString().replace("-", "").replace(" ", "");
        DialerFragment zoneFragment = this.picker;
        // countryIso was set above; both calls below depend on it being the new country.
        zoneFragment.updateTimeZone(zoneFragment.countryIso, digits, this.picker.phoneText.getText().toString());
        DialerFragment bonusFragment = this.picker;
        bonusFragment.updateBonusVisibility(bonusFragment.countryIso);
        if (this.picker.countryPickerPopup != null && this.picker.countryPickerPopup.isShowing()) {
            this.picker.countryPickerPopup.dismiss();
            // The field is cleared after dismissing, so later null checks treat the popup as gone.
            this.picker.countryPickerPopup = null;
        }
    }

    public CountrySelectListener(DialerFragment dialerFragment) {
        this.picker = dialerFragment;
    }
}
