/*
 * Builds an album's artwork content URI by appending the album id to a fixed album-art base URI.
 */
package com.velsavan.muscplayer.utils;

import android.content.ContentUris;
import android.net.Uri;

public class AlbumArtUtils {

    public static Uri getAlbumArtUri(long albumId){
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart/"), albumId);
    }
}
