/*
 * Click handler bound to one list position: it deletes the calllog row whose id matches the item
 * at that position, removes the item, posts what 8 to the manager's handler and closes the popup.
 */
package app.call;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;

public final class DeleteCallLogClick implements View.OnClickListener {
    public final CallManager screen;
    public final int position;

    public DeleteCallLogClick(CallManager context, int index) {
        this.screen = context;
        // position is fixed at construction, so it must still index the same item when clicked; an
        // index past the end of the list throws IndexOutOfBoundsException.
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        CallManager fragment = this.screen;

        // 点击后删除指定位置的通话记录
        SQLiteDatabase database = fragment.callLogDbHelper.getWritableDatabase();

        // 调用删除逻辑，移除对应 ID 的通话记录
        database.execSQL(
                "delete from calllog where id=? ",
                new Object[]{fragment.callLogItems.get(position).getId()}
        );

        // 从内存中移除该条记录
        fragment.callLogItems.remove(position);

        // 发送刷新消息，通知UI更新
        Message msg = Message.obtain(fragment.handler, 8, "");
        msg.sendToTarget();

        // 关闭当前弹出窗口
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
        }
    }
}
