/*
 * Runnable that reads every row of the calllog table into CallManager's callLogItems and copies
 * each number whose ISO appears in recommendedIsos into the contact records, unless its stripped
 * form is already stored there. callLogItems is not cleared here, so rows are added to whatever it
 * already holds. When more than 30 rows were read, the oldest list item is removed from both the
 * table and the list, and what 8 is posted to the manager's handler. It writes the shared fields
 * database and callLogItems, and needs contactDbHelper and callLogDbHelper to be set first.
 */
package app.call;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.calveria.free.global.im.BeanDemo.CallLogBean;

import java.util.ArrayList;

import app.support.ContactDbHelper;

public final class CallLogLoader implements Runnable {
    public final CallManager screen;

    public CallLogLoader(CallManager context) {
        this.screen = context;
    }

    @Override
    public final void run() {
        CallManager fragment = this.screen;

        // 打开可写的联系人数据库
        fragment.database = fragment.contactDbHelper.getWritableDatabase();

        // 查询所有通话记录
        Cursor cursor = fragment.callLogDbHelper.getReadableDatabase().query(
                "calllog",
                null,
                "",
                null,
                null,
                null,
                null
        );

        // count is taken before iterating; an empty table skips everything, including the handler
        // message, and only closes the cursor.
        int count = cursor.getCount();

        // 如果通话记录不为空
        if (count != 0) {
            while (cursor.moveToNext()) {
                // 读取每条通话记录字段
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String iso = cursor.getString(cursor.getColumnIndex("iso"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                Long timeCall = cursor.getLong(cursor.getColumnIndex("timecall"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                // 封装成 CallLogBean 并插入列表首部
                CallLogBean callLog = new CallLogBean();
                callLog.setId(id);
                callLog.setName(name);
                callLog.setTime(time);
                callLog.setCode(code);
                callLog.setCountry(country);
                callLog.setPhone(phone);
                callLog.setIso(iso);
                callLog.setTimecall(timeCall);
                // Inserting at index 0 reverses cursor order: rows A, B, C end up in the list as
                // C, B, A.
                fragment.callLogItems.add(0, callLog);

                // 保存该通话号码到本地联系人资料表
                SQLiteDatabase db = fragment.database;
                // A fresh cursor over the contact records is opened for each call-log row and
                // closed after the ISO loop.
                Cursor contactsCursor = ContactDbHelper.queryRecords(db);

                int size = contactsCursor.getCount();

                // 仅处理 ISO 在推荐列表中的号码
                String ph = phone.replace(" ", "").replace("-", "");
                for (int i = 0; i < fragment.recommendedIsos.length; i++) {
                    if (fragment.recommendedIsos[i].equals(iso)) {
                        // 如果联系人表为空，直接插入
                        if (size == 0) {
                            SQLiteDatabase contactDb = fragment.database;
                            ContactDbHelper.insertRecord(contactDb, name, ph, code, country, iso);
                        } else {
                            boolean flag = true;
                            // 否则检查是否已存在该电话号码
                            while (contactsCursor.moveToNext()) {
                                String cPhone = contactsCursor.getString(contactsCursor.getColumnIndex("phone"));
                                if (cPhone.equals(ph)) {
                                    flag = false;
                                }
                            }
                            if (flag) {
                                // 如果没有重复则插入
                                SQLiteDatabase contactDb = fragment.database;
                                ContactDbHelper.insertRecord(contactDb, name, ph, code, country, iso);
                            }
                        }
                    }
                }

                contactsCursor.close();
            }

            // 如果通话记录超过 30 条，删除最老的一条
            if (count > 30) {
                SQLiteDatabase writableDatabase = fragment.callLogDbHelper.getWritableDatabase();

                ArrayList<CallLogBean> list = fragment.callLogItems;
                // The last list item is the first row the cursor returned; every calllog row with
                // that same time string is deleted, while only one item leaves the list.
                String time = list.get(list.size() - 1).getTime();

                writableDatabase.execSQL("delete from calllog where time=? ", new Object[]{time});

                // 从内存列表中删除最后一项
                ArrayList<CallLogBean> list1 = fragment.callLogItems;
                list1.remove(list1.size() - 1);
            }

            // 发送消息触发 UI 刷新
            Message msg = Message.obtain(fragment.handler, 8, "");
            msg.sendToTarget();
        }
        cursor.close();
    }
}
