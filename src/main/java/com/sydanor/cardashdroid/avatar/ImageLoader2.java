/*
 * Builds a fresh AvatarDrawable from an AvatarRequest and sets it as the view's image.
 */
package com.sydanor.cardashdroid.avatar;

import android.content.res.Resources;
import android.widget.ImageView;

/**
 * Puts a letter tile in a view.
 */
final class ImageLoader2 {
    private final Resources resources;

    ImageLoader2(Resources resources) {
        this.resources = resources;
    }

    void loadPhoto(ImageView view, int size, boolean crop, AvatarRequest options) {
        // A new drawable on each call, so no two views share one tile.
        AvatarDrawable tile = new AvatarDrawable(resources);
        tile.setText(options.title, options.subtitle);
        tile.setType(options.type);
        tile.setCircular(options.circular);
        view.setImageDrawable(tile);
    }
}
