/*
 * Serves the contacts authority from an in-memory SQLite database with two tables: contacts (id,
 * display name, lookup key) and phones (contact id, number in data1). install registers the
 * provider with Robolectric; add then writes a contact and one phone row through ContentResolver.
 * The first path segment picks the table, and a contacts/ID uri narrows query, update and delete
 * to that contact. Deleting contacts also removes the phone rows of contacts that no longer exist.
 */
package com.calveria.free.global.im;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's contacts for tests: the contacts provider (authority com.android.contacts) that
 * Android has and the sandbox lacks, with the contacts and phone numbers the app reads, adds up
 * and deletes through ContentResolver.
 */
public final class ContactsStore extends ContentProvider {
    /**
     * Created in onCreate; its rows last only as long as this provider instance.
     */
    private SQLiteDatabase db;

    /** Installs the provider; contacts are then added with {@link #add}. */
    public static void install() {
        // Registers a new instance, whose onCreate builds empty tables, so each install starts
        // with no contacts.
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with one number through ContentResolver; returns its id. */
    public static long add(String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        // insert returns the contacts uri with the new row id appended.
        long id = ContentUris.parseId(uri);
        ContentValues phone = new ContentValues();
        // Contacts.DISPLAY_NAME, Phone.CONTACT_ID and Phone.NUMBER are the columns display_name,
        // contact_id and data1, matching the tables built in onCreate.
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        return id;
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database in-memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table contacts(_id integer primary key autoincrement, display_name text, lookup text)");
        db.execSQL("create table phones(_id integer primary key autoincrement, contact_id integer, data1 text)");
        return true;
    }

    private static String table(Uri uri) {
        // Any first segment other than contacts, such as the data of Phone.CONTENT_URI, goes to
        // phones.
        return uri.getPathSegments().get(0).equals("contacts") ? "contacts" : "phones";
    }

    /** contacts/ID: that contact only. */
    private static String where(Uri uri, String selection) {
        // Only a contacts uri with exactly two segments narrows to one row, and the given
        // selection is then dropped, not combined; contacts/7 gives "_id=7".
        if (uri.getPathSegments().size() == 2 && table(uri).equals("contacts")) {
            return "_id=" + ContentUris.parseId(uri);
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("contacts")) {
            // Each new contact gets a lookup key from nanoTime; the caller's values object is
            // changed in place.
            values.put("lookup", "key" + System.nanoTime());
        }
        // db.insert returns the new row id, or -1 if the insert fails, and it is appended to the
        // uri.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int deleted = db.delete(table(uri), where(uri, selection), args);
        if (table(uri).equals("contacts")) {
            // Removes phones whose contact is gone, so a deleted contact's numbers no longer show
            // up in phone queries.
            db.delete("phones", "contact_id not in (select _id from contacts)", null);
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
