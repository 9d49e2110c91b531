/*
 * Answers every contacts query with a two-column cursor of display name and number built from the
 * static CONTACTS list, ignoring the uri, selection and sort order. Tests fill the list before
 * opening Invite.
 */
package briredor.asia.andriod;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's address book, as the contacts provider of a device answers Invite's query. */
public class PhoneContacts extends ContentProvider {
    /**
     * Each entry is {name, number} in column order, and rows come back in the order they were
     * added.
     */
    static final List<String[]> CONTACTS = new ArrayList<String[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] contact : CONTACTS) {
            cursor.addRow(contact);
        }
        return cursor;
    }

    /**
     * Nothing can be written: insert returns null, and delete and update report zero rows.
     */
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
