/*
 * Serves the jfrecords table of a JfRecordsDatabase as a content provider. Each operation matches
 * the URI to one of two codes. Code 0 covers the whole table, and the caller's selection applies.
 * Code 1 covers one row: the id in the path becomes an id=? filter, and the caller's selection and
 * arguments are ignored. A URI matching neither code falls through its switch, so delete and
 * update return 0, insert returns null and query returns a null Cursor.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.support.JfRecordsDatabase;

public class DatabaseProvider extends ContentProvider {

    public JfRecordsDatabase dbHelper;

    /**
     * match returns NO_MATCH (-1) for unknown URIs, and no switch here has a case for that value.
     */
    public static final UriMatcher URI_MATCHER=new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.calveria.free.global.im.databasetest.provider","jfrecords",0);//全表
        // The # wildcard matches digits only, so jfrecords/7 gets code 1 while jfrecords/abc gets
        // no match.
        URI_MATCHER.addURI("com.calveria.free.global.im.databasetest.provider","jfrecords/#",1);//单行
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        int deleteRows=0;
        switch (URI_MATCHER.match(uri)){
            case 0:
                deleteRows=db.delete("jfrecords",selection,selectionArgs);
                break;
            case 1:
                // Segment 0 is jfrecords and segment 1 is the id, so jfrecords/7 deletes only rows
                // whose id is 7.
                String jfrecordId=uri.getPathSegments().get(1);
                deleteRows=db.delete("jfrecords","id=?",new String[]{jfrecordId});
                break;
        }
        return deleteRows;
    }
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Uri inserted=null;
        switch (URI_MATCHER.match(uri)){
            case 0:
            case 1:
                // Both codes insert into the whole table, ignoring any id in the URI. The new row's
                // URI is returned.
                long id=db.insert("jfrecords",null,values);
                inserted=Uri.parse("content://com.calveria.free.global.im.databasetest.provider/jfrecords/"+id);
                break;
        }
        return inserted;
    }
    @Override
    public boolean onCreate() {
        // Every other method uses this helper, so each relies on onCreate having run first.
        dbHelper=new JfRecordsDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads also open the writable database rather than a read-only one.
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Cursor cursor=null;
        switch (URI_MATCHER.match(uri)){
            case 0:
                cursor=db.query("jfrecords",projection,selection,selectionArgs,
                        null,null,sortOrder);
                break;
            case 1:
                String jfId=uri.getPathSegments().get(1);
                cursor=db.query("jfrecords",projection,"id=?",new String[]{jfId},
                        null,null,sortOrder);
                break;
        }
        return cursor;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        int updateRows=0;
        switch (URI_MATCHER.match(uri)){
            case 0:
                updateRows=db.update("jfrecords",values,selection,selectionArgs);
                break;
            case 1:
                String jfId=uri.getPathSegments().get(1);
                updateRows=db.update("jfrecords",values,"id=?",new String[]{jfId});
                break;
        }
        return updateRows;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


}
