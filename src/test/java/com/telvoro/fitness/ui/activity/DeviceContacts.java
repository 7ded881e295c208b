/*
 * Serves made-up device contacts to the code under test. `put` fills a static list of name and
 * number pairs and registers this provider under the contacts authority. Every query returns all
 * the pairs as a two-column cursor of display name and phone number.
 */
package com.telvoro.fitness.ui.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the device's contacts. A ContactsContract provider holding the phone numbers put
 * here, registered with Robolectric under the contacts authority.
 */
public class DeviceContacts extends ContentProvider {
    /**
     * This list is static so the provider instance Robolectric creates reads the rows `put` filled
     * in.
     */
    private static final List<String[]> rows = new ArrayList<>();

    /** Registers the provider with these contacts: name, number, name, number, ... */
    public static void put(String... nameNumber) {
        // Clearing the list first means a test sees only the contacts of its latest call.
        rows.clear();
        // Pairs are read two at a time, so an odd count makes `nameNumber[i + 1]` throw
        // ArrayIndexOutOfBoundsException. Nulls are stored as given.
        for (int i = 0; i < nameNumber.length; i += 2) {
            rows.add(new String[]{nameNumber[i], nameNumber[i + 1]});
        }
        // Registration comes after the rows are filled, so the first query already sees them.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI, projection, selection and sort order are ignored: every query gets all rows in
        // the order they were put.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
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
