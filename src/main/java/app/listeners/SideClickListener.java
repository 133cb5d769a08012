/*
 * Opens the call-rates country picker: inflates a locale-specific layout, builds a letter-indexed,
 * sorted copy of the cached country list with recommended countries duplicated, and shows it in a
 * centred popup over a dimmed window. Setting isFirstLoad makes CallRatesCountrySelectListener
 * resolve taps against the filteredList built here; the search field and side bar get their own
 * listeners over the same activity fields.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.CustomViewDemo.ClearEditText;
import com.calveria.free.global.im.R;

import app.dialer.ui.CountryListAdapter;
import app.support.CountryComparator;
import util.Helpers;
import h8.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class SideClickListener implements View.OnClickListener {

  public final CallRatesActivity activity;

  public SideClickListener(CallRatesActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    CallRatesActivity a = activity;
    // Without this flag the select listener would look positions up in countryList instead of the
    // rows shown here.
    a.isFirstLoad = true;
    View contentView;
    if (a.getResources().getConfiguration().locale.getLanguage().equals("ar")) {
      contentView = View.inflate(a, R.layout.aractivity_select_slidecountry, null);
    } else {
      contentView = View.inflate(a, R.layout.activity_select_slidecountry, null);
    }
    a.pinyinComparator = new CountryComparator();
    a.countryListView = contentView.findViewById(R.id.filter_lvcountry);
    a.countryListLayoutManager = new LinearLayoutManager(a);
    a.countryListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    a.countryListView.setLayoutManager(a.countryListLayoutManager);
    a.sideBar = contentView.findViewById(R.id.sideBar);
    a.alphabetIndicator = contentView.findViewById(R.id.dialogPop);
    a.headerLayout = contentView.findViewById(R.id.layout1);
    a.sideBar.setTextView(a.alphabetIndicator);
    a.headerLayout.setOnClickListener(new CallRatesPopupClickListener(a));
    // cachedCountryBeans must already be filled by RatesLoader; if it is null, size() throws.
    ArrayList<CountryBean> dataList = a.cachedCountryBeans;
    ArrayList<CountryBean> mSortList = new ArrayList<>();
    // Entries are copied, so cachedCountryBeans is left unchanged and can be reused on the next
    // opening.
    for (int i = 0; i < dataList.size(); i++) {
      CountryBean sortModel = new CountryBean();
      sortModel.setCountry(dataList.get(i).getCountry());
      String pinyin = PinyinHelper.toPinyin(dataList.get(i).getCountry());
      // The first pinyin character, uppercased, is the section letter; anything outside A-Z, such
      // as a leading digit, becomes "#", and an empty converted name throws from substring.
      String sortString = pinyin.substring(0, 1).toUpperCase();
      if (sortString.matches("[A-Z]")) {
        sortModel.setLetters(sortString.toUpperCase());
      } else {
        sortModel.setLetters("#");
      }
      sortModel.setCode(dataList.get(i).getCode());
      sortModel.setIso(dataList.get(i).getIso());
      // Matching an isoCodes entry adds a second row labelled "*Recommended" at the front; both
      // rows carry the same ISO, so tapping either loads the same rates.
      for (int i2 = 0; i2 < a.isoCodes.length; i2++) {
        if (dataList.get(i).getIso().equals(a.isoCodes[i2])) {
          CountryBean recCountry = new CountryBean();
          recCountry.setCountry(dataList.get(i).getCountry());
          recCountry.setPrefix(dataList.get(i).getPrefix());
          recCountry.setNumbers(dataList.get(i).getNumbers());
          recCountry.setCode(dataList.get(i).getCode());
          recCountry.setIso(dataList.get(i).getIso());
          recCountry.setLetters("*Recommended");
          mSortList.add(0, recCountry);
        }
      }
      sortModel.setPrefix(dataList.get(i).getPrefix());
      sortModel.setNumbers(dataList.get(i).getNumbers());
      mSortList.add(sortModel);
    }
    a.filteredList = mSortList;
    // Sorting after the inserts means the comparator, not the index-0 insert, sets the final
    // order.
    Collections.sort(a.filteredList, a.pinyinComparator);
    a.countryListAdapter = new CountryListAdapter(a, a.filteredList);
    a.countryListView.setAdapter(a.countryListAdapter);
    // Taps go to CallRatesCountrySelectListener, which reads rows from filteredList by position.
    a.countryListAdapter.listener = new CallRatesCountrySelectListener(a);
    ClearEditText filterEdit = contentView.findViewById(R.id.filter_edit);
    filterEdit.addTextChangedListener(new CallRatesSearchWatcher(a));
    a.sideBar.setOnTouchingLetterChangedListener(new CallRatesSideBarListener(a));
    a.countryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Helpers.setPopupBackground(0, a.countryPopup);
    // Outside-touchable plus focusable lets an outside tap dismiss the popup and gives the filter
    // field keyboard focus.
    a.countryPopup.setOutsideTouchable(true);
    a.countryPopup.setFocusable(true);
    WindowManager.LayoutParams lp = a.getWindow().getAttributes();
    // Dims the activity window to half opacity behind the popup.
    lp.alpha = 0.5f;
    a.getWindow().setAttributes(lp);
    a.countryPopup.setOnDismissListener(new CallRatesDismissListener(a));
    a.countryPopup.setAnimationStyle(R.style.popwindow_anim_style);
    a.countryPopup.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
  }
}
