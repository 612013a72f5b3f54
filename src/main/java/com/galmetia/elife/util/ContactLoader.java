/*
 * Reads the device contacts into LocalContactModel objects, sorted by the primary sort key.
 * fillContacts walks the contacts cursor and keeps each contact that has a phone number and a
 * non-blank name. For each kept contact it runs a second query for that contact's phone rows,
 * normalizing each number and dropping a leading +86. A null cursor yields an empty list. The
 * queries need READ_CONTACTS granted.
 */
package com.galmetia.elife.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.LocalContactModel;

import java.util.ArrayList;

/**
 * 联系人加载类
 */

public class ContactLoader {

    public static ArrayList<LocalContactModel> loadContacts() {
        ArrayList<LocalContactModel> contacts = new ArrayList<>();
        fillContacts(contacts);

        return contacts;
    }

    private static void fillContacts(ArrayList<LocalContactModel> contacts) {
        Uri uriContact = ContactsContract.Contacts.CONTENT_URI;
        Uri uriPhone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Uri uriEmail = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

        // Uses the application context from BaseApplication, so callers pass no context.
        ContentResolver contentResolver = BaseApplication.getAppContext().getContentResolver();
        Cursor cursor = contentResolver.query(uriContact, null, null, null,
                ContactsContract.Contacts.SORT_KEY_PRIMARY);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LocalContactModel contact = new LocalContactModel();
                    String contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Reads the phonebook_label column by its literal name; its value becomes the
                    // contact's sort key.
                    String sortKey = cursor.getString(cursor.getColumnIndex("phonebook_label"));
                    String number;
                    // HAS_PHONE_NUMBER is read as text and parsed. Any value above 0 counts as
                    // having a number.
                    int phoneCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER)
                    ));
                    boolean hasName = !TextUtils.isEmpty(ParamUtil.normalize(name));

                    if (phoneCount > 0 && hasName) {
                        contact.setName(name);
                        contact.setSortKey(sortKey);
                        // Selects only phone rows whose CONTACT_ID equals this contact's _ID,
                        // passed as a bound argument.
                        Cursor phoneCursor = contentResolver.query(
                                uriPhone,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contactsId},
                                null);

                        if (phoneCursor != null) {
                            while (phoneCursor.moveToNext()) {
                                number = phoneCursor.getString(phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                number = ParamUtil.normalize(number);
                                // Only numbers starting with +86 are changed, and replace then
                                // removes every "+86" in them. For example, a normalized
                                // "+8613800000000" becomes "13800000000".
                                if (number.startsWith("+86")) {
                                    number = number.replace("+86", "");
                                }
                                // setPhone is called once per phone row, in cursor order, so a
                                // contact with several numbers receives each one in turn.
                                contact.setPhone(number);
                            }
                            phoneCursor.close();
                        }

                        contacts.add(contact);
                    }
                }
            }
            cursor.close();
        }
    }
}
