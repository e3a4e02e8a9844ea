/*
 * Fills an ImageView with a contact's photo or generated avatar through the shared ImageLoader
 * singleton. Each public call builds an AvatarRequest from a title, subtitle, type value and
 * animate flag, and passes false as the loader's third argument. The request lets the loader draw
 * a placeholder. Contacts are resolved to a URI first, while callers that already hold an id use
 * loadById.
 */
package com.sydanor.cardashdroid.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.sydanor.cardashdroid.avatar.AvatarRequest;
import com.sydanor.cardashdroid.avatar.ImageLoader;
import com.sydanor.cardashdroid.phone.Contact;

public class ImageLoadHelper {
    private final ImageLoader imageLoader;

    public ImageLoadHelper(Context context) {
        this.imageLoader = ImageLoader.getInstance(context);
    }

    private void loadUri(ImageView imageView, Uri uri, String title, String subtitle, int types, boolean animate) {
        imageLoader.loadPhoto(imageView,
                uri,
                false,
                animate,
                new AvatarRequest(title, subtitle, types, animate));
    }

    public void loadById(ImageView imageView, long id, String title, String subtitle, int types, boolean animate) {
        imageLoader.loadPhoto(imageView,
                id,
                false,
                animate,
                new AvatarRequest(title, subtitle, types, animate));
    }

    /**
     * This form always animates.
     */
    public void loadItem(Contact contact, ImageView imageView) {
        loadItemAnimated(contact, imageView, true);
    }

    /**
     * The stored photoUri string is used when present; otherwise the contact's own URI is used.
     * Either way the contact name is the title, the lookup key is the subtitle and the type is 1.
     */
    public void loadItemAnimated(Contact contact, ImageView imageView, boolean animate) {
        if (contact.photoUri != null) {
            loadUri(imageView, Uri.parse(contact.photoUri), contact.getName(), contact.lookupKey, 1, animate);
        } else {
            loadUri(imageView, contact.getContactUri(), contact.getName(), contact.lookupKey, 1, animate);
        }
    }

}
