/*
 * Filters CallRatesActivity's country list as the user types. onTextChanged builds countryList
 * from filteredList, sorts it with the activity's pinyinComparator and hands it to
 * countryListAdapter, which then redraws. The activity's public fields are the state shared
 * between this watcher, the adapter and the activity.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;

import app.dialer.ui.CountryListAdapter;
import h8.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class CallRatesSearchWatcher implements TextWatcher {

    public final CallRatesActivity activity;

    public CallRatesSearchWatcher(CallRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        final CallRatesActivity activity = this.activity;
        activity.isFirstLoad = false;
        activity.countryList = new ArrayList();
        // An empty query shows the whole list: countryList then refers to the same object as
        // filteredList, so the sort below reorders filteredList itself.
        if (TextUtils.isEmpty(query)) {
            activity.countryList = activity.filteredList;
        } else {
            activity.countryList.clear();
            // A country is kept when its name contains the query, case-sensitively, or when its
            // pinyin initials, as returned, lowercased or uppercased, start with it. If the
            // initials were "ZG", the query "zg" would match through the lowercase check. The
            // checks are else-if, so each bean is added at most once.
            for (CountryBean bean : (ArrayList<CountryBean>) activity.filteredList) {
                String country = bean.getCountry();
                if (country.indexOf(query) != -1) {
                    activity.countryList.add(bean);
                } else if (PinyinHelper.toPinyinInitials(country).startsWith(query)) {
                    activity.countryList.add(bean);
                } else if (PinyinHelper.toPinyinInitials(country).toLowerCase().startsWith(query)) {
                    activity.countryList.add(bean);
                } else if (PinyinHelper.toPinyinInitials(country).toUpperCase().startsWith(query)) {
                    activity.countryList.add(bean);
                }
            }
        }

        // The result is sorted with pinyinComparator whether or not a filter was applied.
        Collections.sort(activity.countryList, activity.pinyinComparator);
        CountryListAdapter adapter = activity.countryListAdapter;
        // The adapter gets the new list reference before notifyDataSetChanged, so the redraw reads
        // the filtered rows.
        adapter.countries = activity.countryList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
