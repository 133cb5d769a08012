/*
 * Opens the SQLite file jf.db. Only when the file is first created, it builds the jfrecords table
 * with an autoincrement id and three text columns: name, numbers and todeyjf.
 */
package app.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class JfRecordsDatabase extends SQLiteOpenHelper {
    public static final Integer databaseVersion = 1;

    public JfRecordsDatabase(Context context) {
        super(context, "jf.db", null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table jfrecords(id integer primary key autoincrement," +
                "name varchar(200)," +
                "numbers varchar(200)," +
                "todeyjf varchar(200)" +
                ")");
    }

    /**
     * This method does nothing, so raising databaseVersion leaves an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
}
