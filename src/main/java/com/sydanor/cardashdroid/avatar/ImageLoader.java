package com.sydanor.cardashdroid.avatar;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Shows contact photos: a letter tile at once, replaced by the photo once Picasso has read it
 * from the contacts provider; a contact without a photo keeps its tile.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final ImageLoader2 tiles;

    private ImageLoader(Context context) {
        this.tiles = new ImageLoader2(context.getResources());
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** The photo of the contact with this id; id 0 is no contact and gets only the tile. */
    public void loadPhoto(ImageView view, long id, boolean crop, boolean animate, AvatarRequest request) {
        ImageRequest.forId(id, crop, true, tiles, request).load(view, false, request);
        if (id > 0) {
            show(view, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), crop, animate);
        } else {
            Picasso.get().cancelRequest(view);
        }
    }

    public void loadPhoto(ImageView view, Uri uri, boolean crop, boolean animate, AvatarRequest request) {
        ImageRequest.forUri(uri, -1, crop, true, tiles).load(view, false, request);
        show(view, uri, crop, animate);
    }

    private void show(ImageView view, Uri uri, boolean crop, boolean animate) {
        RequestCreator photo = Picasso.get().load(uri).noPlaceholder();
        if (crop) {
            photo.fit().centerCrop();
        }
        if (!animate) {
            photo.noFade();
        }
        photo.into(view);
    }
}
