/*
 * Handles a tap in the rates country list: it looks up the tapped row, asks the activity to load
 * rates for that country's ISO code, then closes the popup.
 */
package app.listeners;

import app.dialer.ui.CountryListAdapter.CountryListViewHolder.CountryItemClickListener;
import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;

public final class CallRatesCountrySelectListener implements CountryItemClickListener {

    public final CallRatesActivity activity;

    public CallRatesCountrySelectListener(CallRatesActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(int position) {
        CallRatesActivity a = activity;
        // isFirstLoad, set when the picker popup opens, means positions index filteredList, the
        // sorted copy shown there; otherwise countryList is used.
        if (a.isFirstLoad) {
            if (position < a.filteredList.size()) {
                a.loadRates(((CountryBean) a.filteredList.get(position)).getIso());
            }
        } else {
            if (position < a.countryList.size()) {
                a.loadRates(((CountryBean) a.countryList.get(position)).getIso());
            }
        }
        if (a.countryPopup != null && a.countryPopup.isShowing()) {
            a.countryPopup.dismiss();
            a.countryPopup = null;
        }
    }
}
