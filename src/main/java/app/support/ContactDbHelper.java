/*
 * Stores contact records in the rcdatalog table of rcs.db. The helper creates the table on first
 * open. insertRecord adds a row with its flag set to 0, and queryRecords returns a cursor with all
 * columns of the table. Both static methods work on a database the caller opens and passes in.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ContactDbHelper extends SQLiteOpenHelper {
    public static final Integer databaseVersion = 1;
    
    public ContactDbHelper(Context context) {
        super(context, "rcs.db", null, databaseVersion);
    }
    
    public static void insertRecord(
            SQLiteDatabase sqLiteDatabase, 
            String name, 
            String phone, 
            String code, 
            String country, 
            String iso) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("code", code);
        contentValues.put("country", country);
        contentValues.put("iso", iso);
        // SQLite column names are not case-sensitive, so the key isFlag fills the isflag column
        // declared in onCreate.
        contentValues.put("isFlag", 0);
        sqLiteDatabase.insert("rcdatalog", null, contentValues);
    }
    
    public static Cursor queryRecords(SQLiteDatabase sqLiteDatabase) {
        // The caller owns the returned Cursor and must close it.
        return sqLiteDatabase.query("rcdatalog", null, "", null, null, null, null);
    }
    
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // An exception from execSQL is caught here, so opening the database does not fail because
        // of it.
        try {
            sqLiteDatabase.execSQL("create table rcdatalog(id integer primary key autoincrement," +
                    "name varchar(200)," +
                    "phone varchar(200)," +
                    "code varchar(200)," +
                    "country varchar(200)," +
                    "iso varchar(200)," +
                    "isflag integer" +
                    ")");
        } catch (Exception ignored) { }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
}
