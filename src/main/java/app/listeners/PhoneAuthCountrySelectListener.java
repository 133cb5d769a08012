/*
 * Handles a tap on a country in the phone-auth country list. It writes "+" and the country's code
 * into the code view, then closes the country popup.
 */
package app.listeners;

import android.widget.PopupWindow;

import app.dialer.ui.CountryListAdapter;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.util.ArrayList;

public final class PhoneAuthCountrySelectListener implements
        CountryListAdapter.CountryListViewHolder.CountryItemClickListener {
    public final PhoneAuthActivity activity;

    public PhoneAuthCountrySelectListener(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        PhoneAuthActivity act = activity;
        // With showingAll set, the position indexes allCountries; otherwise it indexes
        // filteredCountries, the list PhoneAuthSearchWatcher builds.
        if (act.showingAll) {
            StringBuilder sb = new StringBuilder("+");
            sb.append(((CountryBean) act.allCountries.get(position)).getCode());
            act.codeView.setText(sb.toString());
        } else if (act.filteredCountries.size() != 0) {
            ArrayList list = act.filteredCountries;
            // A position past the end of the filtered list is ignored rather than read.
            if (list != null && position < list.size()) {
                act.codeView.setText("+" + ((CountryBean) act.filteredCountries.get(position)).getCode());
            }
        }

        // The popup is dismissed and cleared whether or not a code was set.
        PopupWindow pw = act.countryPopup;
        if (pw != null && pw.isShowing()) {
            act.countryPopup.dismiss();
            act.countryPopup = null;
        }

    }
}
