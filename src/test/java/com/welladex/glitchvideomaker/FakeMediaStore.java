/*
 * A content provider registered under MediaStore's authority whose reads go to an in-memory SQLite
 * table of videos, with album, path and date-added columns. install creates and registers it, and
 * add fills the table directly, since the provider's own insert, update and delete do nothing.
 * query ignores the URI and hands projection, selection and sort order to SQLite, so any query
 * against the authority reads this one table.
 */
package com.welladex.glitchvideomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/** MediaStore's videos for the tests: a table that queries run against as they would on a device. */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Returns the provider after onCreate has run, so add can be called on it right away.
     */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public void add(String album, String path, long dateAdded) {
        ContentValues values = new ContentValues();
        // These MediaStore column constants are the same names that the CREATE TABLE in onCreate
        // uses.
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        db.insert("video", null, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lasts as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (bucket_display_name TEXT, _data TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having; the URI served only to pick this provider.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
