/*
 * Reads contacts from the provider through the context's ContentResolver and turns the rows into
 * Contact, PhoneNumber and NavigationTarget objects. getContacts builds a whole list from the
 * phone rows. getContact reads one contact row, then adds its numbers from getPhoneNumbers and its
 * addresses from getAddresses. findByName turns a spoken name into an id and hands it to
 * getContact. Each query closes its cursor in a finally block, and a null cursor gives an empty or
 * null result.
 */
package com.sydanor.cardashdroid.phone;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.sydanor.cardashdroid.model.NavigationTarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads contacts from Android's contacts provider.
 */
public class ContactRepository {
    /**
     * getContacts reads these columns by position (0 to 5), so the order here must match the
     * indexes used there.
     */
    private static final String[] LIST_COLUMNS = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
            Phone.IS_SUPER_PRIMARY, Phone.LOOKUP_KEY, Phone.PHOTO_URI};

    /**
     * Every contact that has a number, by name, once each, with its default number: the one the
     * user made the default, else its first. favoritesOnly keeps the starred contacts.
     */
    public ArrayList<Contact> getContacts(Context context, boolean favoritesOnly) {
        // Keyed by contact id so each contact appears once; a LinkedHashMap keeps the order of
        // first appearance, which is the sort-key order of the query.
        LinkedHashMap<Long, Contact> contacts = new LinkedHashMap<>();
        // Each phone row repeats its contact's id, name, lookup key and photo; the starred filter
        // applies only when favoritesOnly is set.
        Cursor c = context.getContentResolver().query(Phone.CONTENT_URI, LIST_COLUMNS,
                favoritesOnly ? Phone.STARRED + " = 1" : null, null, Phone.SORT_KEY_PRIMARY);
        try {
            while (c != null && c.moveToNext()) {
                // A contact with three numbers yields three rows; only the first row creates the
                // Contact and sets its name, lookup key and photo.
                Contact contact = contacts.get(c.getLong(0));
                if (contact == null) {
                    contact = new Contact();
                    contact.setId(c.getLong(0));
                    contact.setName(c.getString(1));
                    contact.lookupKey = c.getString(4);
                    contact.photoUri = c.getString(5);
                    contacts.put(contact.getId(), contact);
                }
                // The first row's number is kept until a super-primary row replaces it. For rows A
                // (0), B (1), C (0) the number goes A, then B, and stays B.
                if (contact.getNumber() == null || c.getInt(3) != 0) {
                    contact.setNumber(c.getString(2));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** The contact with its numbers and addresses, or null when there is none with that id. */
    public static Contact getContact(Context context, long id) {
        // Queries the single contact row for this id; no row means the method returns null without
        // running the number and address queries.
        Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
                new String[]{Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY, Contacts.PHOTO_URI}, null, null, null);
        Contact contact = null;
        try {
            if (c != null && c.moveToFirst()) {
                contact = new Contact();
                contact.setId(id);
                contact.setName(c.getString(0));
                contact.lookupKey = c.getString(1);
                contact.photoUri = c.getString(2);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (contact != null) {
            contact.getPhoneNumbers().addAll(getPhoneNumbers(context, id));
            // Details list the numbers first, then the addresses.
            contact.getDetails().addAll(contact.getPhoneNumbers());
            contact.getDetails().addAll(getAddresses(context, id));
            if (!contact.getPhoneNumbers().isEmpty()) {
                // getPhoneNumbers sorts the super-primary number first, so index 0 is the default
                // number when one is set.
                contact.setNumber(contact.getPhoneNumbers().get(0).getNumber());
            }
        }
        return contact;
    }

    /**
     * The contact with a number whose name holds the spoken name, with its numbers; the first by
     * name wins.
     */
    public static Contact findByName(Context context, String name) {
        // Matches any contact with a number whose display name contains the text, in sort-key
        // order; only the first match is used.
        Cursor c = context.getContentResolver().query(Contacts.CONTENT_URI, new String[]{Contacts._ID},
                Contacts.HAS_PHONE_NUMBER + " = 1 AND " + Contacts.DISPLAY_NAME + " LIKE ?",
                new String[]{"%" + name + "%"}, Contacts.SORT_KEY_PRIMARY);
        try {
            // getContact runs its own queries while this cursor is still open; this cursor is
            // closed afterwards.
            return c != null && c.moveToFirst() ? getContact(context, c.getLong(0)) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** The contact's numbers, the default one first. */
    public static ArrayList<PhoneNumber> getPhoneNumbers(Context context, long contactId) {
        ArrayList<PhoneNumber> numbers = new ArrayList<>();
        Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.TYPE, Phone.NUMBER, Phone.LABEL}, Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)}, Phone.IS_SUPER_PRIMARY + " DESC");
        try {
            while (c != null && c.moveToNext()) {
                // getTypeLabel gives the custom LABEL for a custom type and the localized type
                // name otherwise.
                String label = Phone.getTypeLabel(context.getResources(), c.getInt(0), c.getString(2)).toString();
                numbers.add(new PhoneNumber(c.getInt(0), c.getString(1), label));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return numbers;
    }

    private static ArrayList<NavigationTarget> getAddresses(Context context, long contactId) {
        ArrayList<NavigationTarget> addresses = new ArrayList<>();
        Cursor c = context.getContentResolver().query(StructuredPostal.CONTENT_URI,
                new String[]{StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE, StructuredPostal.LABEL},
                StructuredPostal.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        try {
            while (c != null && c.moveToNext()) {
                NavigationTarget address = new NavigationTarget();
                address.setAddress(c.getString(0));
                // The postal TYPE goes into the flags, and the raw LABEL column becomes the title,
                // without the type-label lookup that numbers get.
                address.setFlags(c.getInt(1));
                address.setTitle(c.getString(2));
                addresses.add(address);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return addresses;
    }
}
