/*
 * Click handler that sets the activity_process flag in the fragment's MMKV store when one exists,
 * opens the system contact editor for the stored contact id, then dismisses the options popup.
 */
package app.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mmkv.MMKV;

public final class EditContactClick implements View.OnClickListener {
    public final DialerFragment host;
    public final String contactId;

    // 构造函数，传入上下文和联系人 ID
    public EditContactClick(DialerFragment context, String contactId) {
        this.host = context;
        this.contactId = contactId;
    }

    @Override
    public final void onClick(View v) {
        DialerFragment fragment = this.host;

        // 标识当前 activity 正在处理（编辑界面）
        MMKV mKV = fragment.kvStore;
        // A null store only skips the flag; the editor still opens.
        if (mKV != null) {
            mKV.putBoolean("activity_process", true);
        }

        // 构造编辑联系人的 intent，打开系统通讯录编辑界面
        Intent intent = new Intent(
                Intent.ACTION_EDIT,
                Uri.parse("content://com.android.contacts/contacts/" + contactId)
        );

        // 启动编辑界面
        fragment.startActivity(intent);

        // 关闭联系人操作弹窗（如编辑、删除）
        fragment.dismissOptionsPopup();
    }
}
