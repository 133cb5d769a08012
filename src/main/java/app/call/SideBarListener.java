/*
 * Scrolls the dialer fragment's contact list so the position the adapter gives for the touched
 * sidebar letter sits at the top.
 */
package app.call;

import com.calveria.free.global.im.CustomViewDemo.SideBar;

import app.dialer.ui.ContactAdapter;

public final class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    public final DialerFragment host;

    public SideBarListener(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void onTouchingLetterChanged(String letter) {
        DialerFragment fragment = this.host;

        // 如果字母为空或无效，则不处理
        if (letter == null || letter.length() == 0) return;

        ContactAdapter adapter = fragment.contactAdapter;

        // 如果适配器为空，则直接返回
        if (adapter == null) return;

        // Only the first character of the letter is used; a result of -1 leaves the list where it
        // is.
        int position = adapter.positionForLetter(letter.charAt(0));

        // 定位联系人列表中第一个匹配该字母的位置
        if (position != -1) {
            fragment.contactLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
