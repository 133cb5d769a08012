/*
 * Filters the phone-auth country list as the search text changes. Each change rebuilds
 * filteredCountries from allCountries, sorts it with the activity's comparator and hands it to the
 * country adapter, which then redraws. It also clears showingAll, so
 * PhoneAuthCountrySelectListener reads taps from the filtered list.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.dialer.ui.CountryListAdapter;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import h8.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PhoneAuthSearchWatcher implements TextWatcher {
    public final PhoneAuthActivity activity;

    public PhoneAuthSearchWatcher(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        PhoneAuthActivity act = activity;
        // showingAll is cleared even for empty text, which is harmless because the filtered list
        // then holds every country.
        act.showingAll = false;
        act.filteredCountries = new ArrayList();
        if (TextUtils.isEmpty(key)) {
            // Empty text makes filteredCountries the same list object as allCountries, so the sort
            // below reorders allCountries in place.
            act.filteredCountries = act.allCountries;
        } else {
            act.filteredCountries.clear();
            Iterator it = act.allCountries.iterator();
            while (it.hasNext()) {
                CountryBean cur = (CountryBean) it.next();
                String c = cur.getCountry();
                // A country matches if its name contains the text, case-sensitively, or if the
                // string returned by PinyinHelper.toPinyinInitials starts with the text as-is,
                // lowercased or uppercased; for example, initials "AB" match the key "ab" through
                // the lowercase check.
                if (c.indexOf(key.toString()) != -1 ||
                        PinyinHelper.toPinyinInitials(c).startsWith(key) ||
                        PinyinHelper.toPinyinInitials(c).toLowerCase().startsWith(key) ||
                        PinyinHelper.toPinyinInitials(c).toUpperCase().startsWith(key)) {
                    act.filteredCountries.add(cur);
                }
            }
        }

        // The list is sorted after filtering, so results keep the comparator's order whatever the
        // text is.
        Collections.sort(act.filteredCountries, act.countryComparator);
        CountryListAdapter adapter = act.countryAdapter;
        // The adapter is given the same list reference, and notifyDataSetChanged makes it redraw
        // from it.
        adapter.countries = act.filteredCountries;
        adapter.notifyDataSetChanged();
    }
}
