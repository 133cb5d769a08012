/*
 * Text watcher that filters the dialer fragment's contacts as the search text changes; only
 * onTextChanged acts. An empty query restores the full contacts list. Otherwise a contact is kept
 * if its name contains the query, or if its pinyin initials, as returned, lowercased or
 * uppercased, start with it. The result is sorted with contactComparator and handed to
 * contactAdapter, which is then refreshed, and contactsReady is set false on every change.
 */
package app.call;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calveria.free.global.im.BeanDemo.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.dialer.ui.ContactAdapter;
import h8.PinyinHelper;

public final class SearchTextWatcher implements TextWatcher {
    public final DialerFragment host;

    public SearchTextWatcher(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 空方法，未使用

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空方法，未使用

    }

    @Override
    public final void onTextChanged(CharSequence input, int start, int before, int count) {
        String filter = input.toString();

        DialerFragment fragment = this.host;

        // 标记数据未准备好
        fragment.contactsReady = false;

        // 初始化联系人列表
        fragment.contactList = new ArrayList<>();

        // 如果输入为空，恢复为完整联系人列表
        if (TextUtils.isEmpty(filter)) {
            // contactList becomes the same list object as contacts here, so the sort below
            // reorders contacts itself.
            fragment.contactList = fragment.contacts;
        } else {
            fragment.contactList.clear();

            // 如果原始联系人列表为空，直接返回
            if (fragment.contacts == null || fragment.contacts.size() == 0) {
                // Returning here leaves contactList as a new empty list while the adapter keeps
                // showing its previous data.
                return;
            }

            // 遍历原始联系人列表，进行多种方式的匹配筛选
            Iterator iterator = fragment.contacts.iterator();
            while (true) {
                if (!iterator.hasNext()) break;

                SortModel model = (SortModel) iterator.next();
                String name = model.getName();

                // Case variants apply only to the initials: query "zs" matches initials "ZS"
                // through the lowercase test, while the name test is case-sensitive.
                if (name.indexOf(filter.toString()) == -1  // 原始名称匹配
                        && !PinyinHelper.toPinyinInitials(name).startsWith(filter) // 拼音首字母完全匹配
                        && !PinyinHelper.toPinyinInitials(name).toLowerCase().startsWith(filter) // 拼音小写匹配
                        && !PinyinHelper.toPinyinInitials(name).toUpperCase().startsWith(filter)) { // 拼音大写匹配
                    continue;
                }

                // 满足任意一种匹配条件则添加到筛选结果列表
                fragment.contactList.add(model);
            }
        }

        // 对筛选结果进行排序并更新适配器
        if (fragment.contactList != null &&
                fragment.contactAdapter != null) {

            // An empty result empties the list as well.
            Collections.sort(fragment.contactList, fragment.contactComparator); // 排序
            ContactAdapter adapt = fragment.contactAdapter;
            adapt.contacts = fragment.contactList; // 更新数据源
            adapt.notifyDataSetChanged(); // 刷新 RecyclerView
        }
    }
}
