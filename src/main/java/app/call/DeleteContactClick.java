package app.call;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

/**
 * Deletes a device contact by id, then reloads the list or shows an error message.
 */
public final class DeleteContactClick implements View.OnClickListener {
    public final DialerFragment host;
    public final String contactId;

    // 构造函数，传入上下文和联系人 ID
    public DeleteContactClick(DialerFragment context, String contactId) {
        this.host = context;
        this.contactId = contactId;
    }

    @Override
    public final void onClick(View v) {
        // 构造联系人 URI
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI,
                Long.parseLong(contactId)
        );

        // The delete runs only when lookupUri is not the Uri.EMPTY instance.
        DialerFragment fragment = this.host;

        // 尝试查找联系人 Lookup URI，验证是否存在
        Uri lookupUri = ContactsContract.Contacts.getLookupUri(
                fragment.context.getContentResolver(),
                contactUri
        );

        // 如果 Lookup URI 不是 Uri.EMPTY
        if (lookupUri != Uri.EMPTY) {
            // 尝试删除联系人
            int deletedRows = fragment.context.getContentResolver().delete(
                    contactUri, null, null
            );

            // Only exactly one deleted row counts as success. Any other count shows the toast, and
            // only while the fragment is added.
            if (deletedRows == 1) {
                // 删除成功，重新加载联系人列表
                DialerFragment.loadContacts(fragment);
                fragment.dismissOptionsPopup(); // 关闭操作弹窗
            } else if (fragment.isAdded()) {
                // 删除失败，给出提示
                Toast.makeText(
                        fragment.context,
                        fragment.getResources().getString(2131820570),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
