/*
 * Opens the phone-verification country picker: inflates a locale-specific layout, builds a
 * letter-indexed copy of the activity's countryList with recommended countries added again, sorts
 * it with a CountryComparator and shows it in a centred popup over a dimmed window. Adapter,
 * search field and side bar get separate listeners sharing the activity's fields, so filteredList,
 * countryAdapter and popupWindow are replaced on each click.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.CustomViewDemo.ClearEditText;
import com.calveria.free.global.im.R;

import app.dialer.ui.CountryListAdapter;
import app.support.CountryComparator;
import util.Helpers;
import h8.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class PhoneCountryPickerListener implements View.OnClickListener {

  public final PhoneAuthActivity activity;

  public PhoneCountryPickerListener(PhoneAuthActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    PhoneAuthActivity a = activity;
    a.isFirstLoad = true;
    View contentView;
    // Only an "ar" language gets the alternate layout; every other locale uses the default one.
    if (a.getResources().getConfiguration().locale.getLanguage().equals("ar")) {
      contentView = View.inflate(a, R.layout.aractivity_select_country, null);
    } else {
      contentView = View.inflate(a, R.layout.activity_select_country, null);
    }
    a.comparator = new CountryComparator();
    a.countryRecycler = contentView.findViewById(R.id.country_lvcountry);
    a.layoutManager = new LinearLayoutManager(1);
    a.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    a.countryRecycler.setLayoutManager(a.layoutManager);
    a.sideBar = contentView.findViewById(R.id.sidrbar);
    TextView dialog = contentView.findViewById(R.id.dialog);
    a.sideBar.setTextView(dialog);
    View back = contentView.findViewById(R.id.relativeLayout1);
    back.setOnClickListener(new PhoneAuthPopupCloser(a));
    ArrayList<CountryBean> dataList = a.countryList;
    ArrayList<CountryBean> mSortList = new ArrayList<>();
    // Each entry is copied, so the activity's countryList itself is never re-labelled or
    // reordered.
    for (int i = 0; i < dataList.size(); i++) {
      CountryBean sortModel = new CountryBean();
      sortModel.setCountry(dataList.get(i).getCountry());
      String pinyin = PinyinHelper.toPinyin(dataList.get(i).getCountry());
      // The index letter is the first character of the pinyin form, uppercased: a name converting
      // to "chad" gets "C", one starting with a digit or symbol gets "#"; an empty converted name
      // makes substring throw.
      String sortString = pinyin.substring(0, 1).toUpperCase();
      if (sortString.matches("[A-Z]")) {
        sortModel.setLetters(sortString.toUpperCase());
      } else {
        sortModel.setLetters("#");
      }
      sortModel.setCode(dataList.get(i).getCode());
      sortModel.setIso(dataList.get(i).getIso());
      // A country whose ISO matches an isoCodes entry gets an extra copy labelled "*Recommended"
      // at index 0, so it is listed twice; a code repeated in isoCodes adds one copy per match.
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
    // The sort runs after all inserts, so the comparator alone decides where the recommended
    // copies end up.
    Collections.sort(a.filteredList, a.comparator);
    a.countryAdapter = new CountryListAdapter(a, a.filteredList);
    a.countryRecycler.setAdapter(a.countryAdapter);
    a.countryAdapter.listener = new PhoneAuthCountrySelectListener(a);
    ClearEditText filterEdit = contentView.findViewById(R.id.filter_edit);
    filterEdit.addTextChangedListener(new PhoneAuthSearchWatcher(a));
    a.sideBar.setOnTouchingLetterChangedListener(new PhoneAuthSideBarListener(a));
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    a.popupWindow = new PopupWindow(contentView, -1, -2);
    Helpers.setPopupBackground(0, a.popupWindow);
    // Outside-touchable plus focusable lets a tap outside dismiss the popup and lets the filter
    // field take keyboard input.
    a.popupWindow.setOutsideTouchable(true);
    a.popupWindow.setFocusable(true);
    WindowManager.LayoutParams lp = a.getWindow().getAttributes();
    // Dims the activity window to half opacity behind the popup.
    lp.alpha = 0.5f;
    a.getWindow().setAttributes(lp);
    a.popupWindow.setOnDismissListener(new PhoneAuthDismissListener(a));
    a.popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    // 17 is Gravity.CENTER, centring the popup on the decor view.
    a.popupWindow.showAtLocation(a.getWindow().getDecorView(), 17, 0, 0);
  }
}
