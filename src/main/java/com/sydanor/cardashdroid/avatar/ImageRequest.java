/*
 * Describes one image load, identified either by a numeric id or by a Uri plus a size, and hands
 * loading to an ImageLoader2. forId builds id requests with size -1 and AvatarRequest options,
 * while forUri builds Uri requests with id 0 and no options. getKey, equals and hashCode use only
 * id, size and Uri, so crop, useCache, loader and options never change identity.
 */
package com.sydanor.cardashdroid.avatar;

import android.net.Uri;
import android.widget.ImageView;

final class ImageRequest {
    final AvatarRequest options;
    final boolean useCache;
    private final Uri uri;
    private final boolean crop;
    final long forId;
    private final int size;
    private final ImageLoader2 loader;

    private ImageRequest(long id, Uri uri, int size, boolean crop, boolean useCache, ImageLoader2 loader) {
        this.forId = id;
        this.uri = uri;
        this.crop = crop;
        this.useCache = useCache;
        this.size = size;
        this.loader = loader;
        this.options = null;
    }

    private ImageRequest(long id, Uri uri, int size, boolean crop, boolean useCache, ImageLoader2 loader,
                         AvatarRequest options) {
        this.forId = id;
        this.uri = uri;
        this.crop = crop;
        this.useCache = useCache;
        this.size = size;
        this.loader = loader;
        this.options = options;
    }

    public static ImageRequest forId(long id, boolean crop, boolean useCache, ImageLoader2 loader,
                                     AvatarRequest options) {
        return new ImageRequest(id, null, -1, crop, useCache, loader, options);
    }

    public static ImageRequest forUri(Uri uri, int size, boolean crop, boolean useCache, ImageLoader2 loader) {
        return new ImageRequest(0, uri, size, crop, useCache, loader);
    }

    public void load(ImageView view, boolean highRes) {
    }

    /**
     * Forwards the stored size and crop with the options passed here, not the options stored at
     * construction.
     */
    public void load(ImageView view, boolean highRes, AvatarRequest options) {
        loader.loadPhoto(view, size, crop, options);
    }

    public boolean hasUri() {
        return uri != null;
    }

    public Uri getUri() {
        return uri;
    }

    public long getId() {
        return forId;
    }

    public int getSize() {
        return size;
    }

    public Object getKey() {
        // Example: a forUri request keys on its Uri; forId(42, ...) keys on Long 42.
        return uri == null ? Long.valueOf(forId) : uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        ImageRequest that = (ImageRequest) o;
        if (forId != that.forId) return false;
        if (size != that.size) return false;
        // Two null Uris count as equal, so two id requests with the same id and size match.
        if (!UriUtils.equalUris(uri, that.uri)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the long into an int by xoring its high and low halves.
        result = 31 * result + (int) (forId ^ (forId >>> 32));
        result = 31 * result + size;
        result = 31 * result + (uri == null ? 0 : uri.hashCode());
        return result;
    }
}
