/*
 * The test uses DatabaseProvider through a ContentResolver. It first checks that the manifest
 * exports the provider under AUTHORITY, then registers it with Robolectric. One sequence inserts,
 * queries, updates and deletes rows of jfrecords, and each step relies on the rows the earlier
 * steps left behind.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.calveria.free.global.im.CustomViewDemo.DatabaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jfrecords provider, used through a ContentResolver as another app would. */
@RunWith(RobolectricTestRunner.class)
public class RecordsProviderTest {
    private static final String AUTHORITY = "com.calveria.free.global.im.databasetest.provider";
    private static final Uri RECORDS = Uri.parse("content://" + AUTHORITY + "/jfrecords");

    /**
     * Builds one jfrecords row: `numbers` is always "1" and `todeyjf` holds the given points.
     */
    private static ContentValues record(String name, String points) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("numbers", "1");
        values.put("todeyjf", points);
        return values;
    }

    /**
     * Returns the row count and closes the cursor even when getCount throws.
     */
    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void recordsAreInsertedQueriedUpdatedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the authority through the package manager checks the manifest entry itself,
        // before Robolectric registers the provider class.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertTrue(info.exported);
        Robolectric.setupContentProvider(DatabaseProvider.class, AUTHORITY);
        ContentResolver resolver = context.getContentResolver();

        Uri first = resolver.insert(RECORDS, record("Ann", "5"));
        // On an empty table the first insert gets row id 1, which is appended to the table Uri.
        assertEquals(Uri.withAppendedPath(RECORDS, "1"), first);
        resolver.insert(RECORDS, record("Bob", "7"));
        assertEquals(2, count(resolver.query(RECORDS, null, null, null, null)));

        // Updating through the row Uri changes only that row: one row affected.
        assertEquals(1, resolver.update(first, record("Ann", "9"), null, null));
        try (Cursor row = resolver.query(first, new String[]{"name", "todeyjf"}, null, null, null)) {
            row.moveToFirst();
            assertEquals("Ann", row.getString(0));
            assertEquals("9", row.getString(1));
        }

        // Rows are deleted two ways: by a selection on the table Uri (Bob), then by the row Uri
        // with no selection (Ann). Each removes one row.
        assertEquals(1, resolver.delete(RECORDS, "name=?", new String[]{"Bob"}));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(0, count(resolver.query(RECORDS, null, null, null, null)));
        // A non-numeric id segment like "one" matches no pattern the provider knows, so query
        // returns null instead of a cursor.
        assertNull(resolver.query(Uri.withAppendedPath(RECORDS, "one"), null, null, null, null));
    }
}
