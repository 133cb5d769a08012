/*
 * Filters the dialer's country list as the search text changes and pushes the result into the list
 * adapter. Each change rebuilds fragment.cachedItems from countryItems. It then sorts that list
 * with the fragment's comparator, hands it to the adapter and tells the adapter to redraw. Only
 * onTextChanged does any work; the other two callbacks are empty.
 */
package app.call;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.dialer.ui.CountryListAdapter;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import h8.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class CountryFilterWatcher implements TextWatcher {
   public final DialerFragment host;

   public CountryFilterWatcher(DialerFragment host) {
      this.host = host;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      String query = text.toString();
      DialerFragment fragment = this.host;
      fragment.cachedItems = new ArrayList();
      if (TextUtils.isEmpty(query)) {
         // An empty query shows the whole list, and cachedItems is then the same list object as
         // countryItems, so the sort below reorders countryItems itself.
         fragment.cachedItems = fragment.countryItems;
      } else {
         fragment.cachedItems.clear();

         // Match by name or code, either directly or by their initials
         for (CountryBean bean : fragment.countryItems) {
            String country = bean.getCountry();
            String code = bean.getCode();
            // A bean is kept if its name contains the query, or if its initials start with the
            // query as given, lowercased or uppercased; otherwise its code is tried the same way.
            // For example, initials "AB" match the query "ab" through toLowerCase.
            if (country.indexOf(text.toString()) == -1 && !PinyinHelper.toPinyinInitials(country).startsWith(query) && !PinyinHelper.toPinyinInitials(country).toLowerCase().startsWith(query) && !PinyinHelper.toPinyinInitials(country).toUpperCase().startsWith(query)) {
               // A bean that misses on its name can still be kept by its code, for example the
               // query "86" is found in the code "+86".
               if (code.indexOf(query) != -1 || PinyinHelper.toPinyinInitials(code).startsWith(query) || PinyinHelper.toPinyinInitials(code).toLowerCase().startsWith(query) || PinyinHelper.toPinyinInitials(code).toUpperCase().startsWith(query)) {
                  fragment.cachedItems.add(bean);
               }
            } else {
               fragment.cachedItems.add(bean);
            }
         }
      }

      // The sort runs in both branches, so the adapter always gets an ordered list.
      Collections.sort(fragment.cachedItems, fragment.countryComparator);
      CountryListAdapter adapter = fragment.countryAdapter;
      adapter.countries = fragment.cachedItems;
      adapter.notifyDataSetChanged();
   }
}
