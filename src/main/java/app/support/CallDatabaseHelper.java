/*
 * Keeps a local call history in the SQLite file calldata.db. The helper creates the calllog table
 * the first time the file is opened, and insertCallLog adds one row per call to a database the
 * caller passes in, such as one from getWritableDatabase on this helper. Every column except the
 * autoincrement id is declared as text.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper as the schema version. onUpgrade does nothing, so raising this
     * value leaves an existing calllog table unchanged.
     */
    public static final Integer databaseVersion = 1;

    public CallDatabaseHelper(Context context) {
        super(context, "calldata.db", null, databaseVersion);
    }

    public static void insertCallLog(SQLiteDatabase sqLiteDatabase,
                                     String name,
                                     String phone,
                                     String code,
                                     String country,
                                     String iso,
                                     String time,
                                     Long timecall) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("code", code);
        contentValues.put("country", country);
        contentValues.put("iso", iso);
        contentValues.put("time", time);
        // timecall is stored as text: 1500L becomes "1500", and a null Long becomes the string
        // "null" through String.valueOf(Object).
        contentValues.put("timecall", String.valueOf(timecall));
        sqLiteDatabase.insert("calllog", null, contentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when calldata.db does not exist yet. These column names must match the keys
        // used in insertCallLog.
        sqLiteDatabase.execSQL("create table calllog(id integer primary key autoincrement," +
                "name varchar(200)," +
                "phone varchar(200)," +
                "code varchar(200)," +
                "country varchar(200)," +
                "iso varchar(200)," +
                "time varchar(200)," +
                "timecall varchar(200)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
}
