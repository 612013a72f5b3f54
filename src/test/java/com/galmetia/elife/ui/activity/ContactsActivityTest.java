/*
 * Checks the contact picker over a fake contacts provider registered under the contacts authority.
 * It runs under Robolectric directly rather than StubServerTest, since no server is involved, but
 * borrows StubServerTest's static idleUntil. The picker lists only contacts that have a phone
 * number and returns the picked number, normalised, in the "phone" extra.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web bridge's contact picker, over the device's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The device's address book: one contact with a phone, one without. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Answers two kinds of query. The phone URI returns one contact's numbers, looked up by
         * the first selection argument, and any other URI returns the full contact list.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only contact id "1" has a number. Any other id gets an empty cursor, matching
                // its HAS_PHONE_NUMBER of "0".
                if ("1".equals(args[0])) {
                    phones.addRow(new Object[]{"+86 139 1234 5678"});
                }
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, "phonebook_label", ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{"1", "赵六", "Z", "1"});
            contacts.addRow(new Object[]{"2", "孙七", "S", "0"});
            return contacts;
        }

        /**
         * Returns true so the provider counts as loaded. The write methods below do nothing,
         * because the picker only reads.
         */
        @Override
        public boolean onCreate() {
            return true;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsTheContactsWithAPhoneAndReturnsThePickedPhone() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.contactsListView);
        // Only one of the two contacts has a phone, so exactly one row is expected.
        StubServerTest.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored "+86 139 1234 5678" comes back as 13912345678, with the country prefix and
        // the spaces removed.
        assertEquals("13912345678", shadowOf(activity).getResultIntent().getStringExtra("phone"));
    }
}
