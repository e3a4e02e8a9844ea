package com.sydanor.cardashdroid.phone;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a contact's photo from the contacts provider.
 */
public class ContactPhotoLoader {

    /** The contact's largest photo, or null when it has none. */
    public static Bitmap loadPhoto(String contactId, Context context) throws IOException {
        InputStream in = Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactId)), true);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
