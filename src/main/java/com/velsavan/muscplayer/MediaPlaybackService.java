/*
 * On creation it loads the ids of all rows the media store flags as music, sorted by title, into
 * queue and opens the first one. open loads one row into track, prepares the MediaPlayer
 * synchronously and broadcasts META_CHANGED; play, pause and stepping then act on that prepared
 * player. Binder calls, media-button commands arriving through onStartCommand and track completion
 * all run through PlaybackBinder, which shares queue, position, track and prepared with the
 * service.
 */
package com.velsavan.muscplayer;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;

/**
 * The built-in player: plays the device's music, as the media store lists it, with Android's
 * MediaPlayer. Clients bind to it through MusicUtils and talk to it as an IPlaybackService; it
 * announces play state and track changes with the PLAYSTATE_CHANGED and META_CHANGED broadcasts.
 */
public class MediaPlaybackService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Extra key and values shared with MediaButtonIntentReceiver, which starts this service with
     * one of the three commands.
     */
    static final String COMMAND = "command";
    static final String TOGGLE_PAUSE = "togglepause";
    static final String NEXT = "next";
    static final String PREVIOUS = "previous";

    /**
     * The order is relied on by index: 0 is the id read into queue, 6 the file path handed to the
     * player, 7 the duration read by getDurationById.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};

    private final PlaybackBinder binder = new PlaybackBinder();
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Media-store ids of the tracks; position is -1 until a track has been opened.
     */
    private long[] queue = new long[0];
    private int position = -1;
    /**
     * Only kept for clients to set and read back; stepping through the queue does not consult
     * them.
     */
    private int shuffleMode, repeatMode;
    /** The row of the current track, COLUMNS in order; null while nothing is loaded. */
    private String[] track;
    /**
     * True only once the current track's data source was set and prepared; play, getDuration,
     * getPosition and seek check it first.
     */
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnCompletionListener(this);
        Cursor cursor = query(MediaStore.Audio.Media.IS_MUSIC + " != 0", null);
        if (cursor != null) {
            // Sized from the row count and filled in cursor order, so queue order is title order.
            queue = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                queue[i] = cursor.getLong(0);
            }
            cursor.close();
        }
        // With no music, or no permission, position stays -1 and track stays null.
        if (queue.length > 0) {
            open(0);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Media buttons reach the player as commands. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart under START_STICKY delivers a null intent, which gives a null command and so
        // changes nothing.
        String command = intent == null ? null : intent.getStringExtra(COMMAND);
        if (TOGGLE_PAUSE.equals(command)) {
            if (player.isPlaying()) binder.pause(); else binder.play();
        } else if (NEXT.equals(command)) {
            binder.next();
        } else if (PREVIOUS.equals(command)) {
            binder.previous();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At completion the player no longer reports playing, so step won't resume by itself and
        // play is called explicitly; after the last track next wraps to index 0.
        binder.next();
        binder.play();
    }

    /**
     * Returns null instead of throwing, so every caller checks the cursor for null.
     */
    private Cursor query(String selection, String[] args) {
        try {
            return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, args,
                    MediaStore.Audio.Media.TITLE);
        } catch (Exception e) {
            // no storage permission or no media store: no music
            e.printStackTrace();
            return null;
        }
    }

    /** Loads the track at this queue position, ready to play. */
    private void open(int index) {
        // State is cleared first so a failed lookup or prepare leaves track null and prepared
        // false; index must lie within queue, or queue[index] throws.
        position = index;
        track = null;
        prepared = false;
        Cursor cursor = query(MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(queue[index])});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                track = new String[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    track[i] = cursor.getString(i);
                }
            }
            cursor.close();
        }
        try {
            // The player must be reset before it accepts a new data source.
            player.reset();
            if (track != null) {
                player.setDataSource(track[6]);
                player.prepare();
                prepared = true;
            }
        } catch (Exception e) {
            // A failed prepare is only logged; prepared stays false, so play does nothing, but
            // META_CHANGED is still sent.
            e.printStackTrace();
        }
        notifyChange(PlayerFragment.META_CHANGED);
    }

    private void notifyChange(String what) {
        // Limiting the broadcast to this package keeps it to the app's own receivers.
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
    }

    private long column(int index) {
        // Gives -1 when no track is loaded or the column was null; otherwise it parses the stored
        // string.
        return track == null || track[index] == null ? -1 : Long.parseLong(track[index]);
    }

    /** The player as clients see it. */
    private final class PlaybackBinder extends MediaPlaybackServiceStub {
        @Override public void play() {
            if (prepared) {
                player.start();
                notifyChange(PlayerFragment.PLAYSTATE_CHANGED);
            }
        }

        @Override public void pause() {
            if (player.isPlaying()) {
                player.pause();
                notifyChange(PlayerFragment.PLAYSTATE_CHANGED);
            }
        }

        @Override public void stop() {
            // Stopping is pausing and rewinding to 0; the track stays loaded.
            pause();
            seek(0);
        }

        @Override public void next() {
            step(1);
        }

        @Override public void previous() {
            // Stepping by length - 1 is a step back without a negative remainder, for example from
            // 0 in a queue of 5 it gives (0 + 4) % 5 = 4.
            step(queue.length - 1);
        }

        private void step(int by) {
            if (queue.length > 0) {
                // Read before open, because open resets the player and playback would otherwise
                // stop.
                boolean playing = player.isPlaying();
                open((position + by) % queue.length);
                if (playing) play();
            }
        }

        @Override public boolean isPlaying() { return player.isPlaying(); }
        @Override public long getDuration() { return prepared ? player.getDuration() : -1; }
        @Override public long getPosition() { return prepared ? player.getCurrentPosition() : -1; }

        @Override public long seek(long to) {
            if (prepared) player.seekTo((int) to);
            // Returns the requested position even when nothing is prepared and no seek happened.
            return to;
        }

        @Override public long getDurationById(long id) {
            Cursor cursor = query(MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(id)});
            // Column 7 is the duration; -1 when no row has that id.
            long duration = cursor != null && cursor.moveToFirst() ? cursor.getLong(7) : -1;
            if (cursor != null) cursor.close();
            return duration;
        }

        @Override public String getTrackName() { return track == null ? null : track[1]; }
        @Override public String getArtistName() { return track == null ? null : track[2]; }
        @Override public String getAlbumName() { return track == null ? null : track[3]; }
        @Override public long getAlbumId() { return column(4); }
        @Override public long getArtistId() { return column(5); }
        @Override public String getPath() { return track == null ? null : track[6]; }
        @Override public long getAudioId() { return column(0); }

        @Override public long[] getQueue() { return queue; }
        @Override public int getQueueSize() { return queue.length; }
        @Override public int getQueueLength() { return queue.length; }
        @Override public int getQueuePosition() { return position; }

        @Override public void setQueueIndex(int index) {
            // Starts playback even if the player was paused before.
            open(index);
            play();
        }

        @Override public int getIndexById(long id) {
            for (int i = 0; i < queue.length; i++) {
                if (queue[i] == id) return i;
            }
            return -1;
        }

        /** The queue index i when it is one, otherwise k. */
        @Override public int getTrackIndex(int i, int k) { return i >= 0 && i < queue.length ? i : k; }

        @Override public void openFile(String path) {
            // A path the media store doesn't list leaves queue and track unchanged; a match
            // replaces the whole queue with that one track.
            Cursor cursor = query(MediaStore.Audio.Media.DATA + " = ?", new String[]{path});
            if (cursor != null && cursor.moveToFirst()) {
                queue = new long[]{cursor.getLong(0)};
                open(0);
            }
            if (cursor != null) cursor.close();
        }

        @Override public void enqueue(long[] list, int action) { addToQueue(list, action); }

        @Override public void addToQueue(long[] list, int action) {
            // The action is ignored and the ids are always appended, for example a queue of 3 plus
            // 2 ids gives 5 with the new ones at 3 and 4.
            long[] grown = java.util.Arrays.copyOf(queue, queue.length + list.length);
            System.arraycopy(list, 0, grown, queue.length, list.length);
            queue = grown;
            // Opens the first track only if nothing has been opened yet.
            if (position < 0) open(0);
        }

        @Override public void moveQueueItem(int from, int to) {
            long moved = queue[from];
            // Shifts the items in between by one toward the gap, for example [a,b,c,d] moving 1 to
            // 3 becomes [a,c,d,d] and then [a,c,d,b].
            if (from < to) System.arraycopy(queue, from + 1, queue, from, to - from);
            else System.arraycopy(queue, to, queue, to + 1, from - to);
            queue[to] = moved;
        }

        @Override public int getShuffleMode() { return shuffleMode; }
        @Override public void setShuffleMode(int mode) { shuffleMode = mode; }
        @Override public int getRepeatMode() { return repeatMode; }
        @Override public void setRepeatMode(int mode) { repeatMode = mode; }
    }
}
