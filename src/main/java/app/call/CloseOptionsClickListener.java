/*
 * Click handler that only delegates to the dialer fragment's dismissOptionsPopup, whichever view
 * was clicked.
 */
package app.call;

import android.view.View;

public final class CloseOptionsClickListener implements View.OnClickListener {
    public final DialerFragment host;

    public CloseOptionsClickListener(DialerFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // 关闭当前联系人操作弹窗（如编辑、删除等）
        host.dismissOptionsPopup();
    }
}
