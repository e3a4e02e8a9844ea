/*
 * Content provider that stands in for the media store in tests. install records one row per audio
 * path, registers each path with ShadowMediaPlayer as 180000 ms long, and registers the provider
 * under MediaStore's authority. query returns either every row or only those whose id or path
 * equals the first selection argument, with values laid out in the caller's projection order.
 */
package com.sydanor.cardashdroid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store and audio decoder as the host provides them: each audio file given by
 * its path is listed as music, titled by its file name, and plays for three minutes.
 */
public class HostMediaStore extends ContentProvider {
    /**
     * The order of these columns is the order of every row array, so indexOf maps a projected name
     * to its slot; for example, DATA is slot 6.
     */
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION);
    /**
     * Static, so every provider instance sees the same rows; each install replaces them.
     */
    private static final List<String[]> rows = new ArrayList<>();

    public static void install(String... paths) {
        rows.clear();
        for (String path : paths) {
            // Strips only the last extension: "/music/a.b.mp3" becomes "a.b", and a name with no
            // dot is kept whole.
            String name = new File(path).getName().replaceFirst("\\.[^.]*$", "");
            // Ids count from 1 in install order, so the third path gets "3"; every row has the
            // same artist, an empty album and album and artist ids of "1".
            rows.add(new String[]{String.valueOf(rows.size() + 1), name, "<unknown>", "", "1", "1", path, "180000"});
            // The shadow player reports 180000 ms for this path, matching the DURATION column, and
            // a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // Registered after the rows are filled, so the first query already sees them.
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : rows) {
            // the one argument asked for is an id or a path
            if (args == null || args[0].equals(row[0]) || args[0].equals(row[6])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Every value is stored as a string, whatever the column's type.
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
        }
        // An empty cursor when no row matches.
        return cursor;
    }

    /**
     * Only query answers; the other operations change nothing and return null or 0.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
