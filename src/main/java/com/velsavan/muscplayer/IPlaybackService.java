/*
 * Declares the calls the player makes across a Binder connection to the built-in playback service:
 * transport control, queries about the current track and queue, and queue edits. Extending
 * IInterface lets an implementation be handed over as a binder proxy, which
 * PlayerServiceConnection gets through MediaPlaybackServiceStub.asInterface. Every method throws
 * RemoteException, so each caller must catch it in case the remote side fails.
 */
package com.velsavan.muscplayer;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlaybackService extends IInterface {
    void pause() throws RemoteException;

    void play() throws RemoteException;

    void previous() throws RemoteException;

    void next() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    long getDuration() throws RemoteException;

    long getDurationById(long id) throws RemoteException;

    /**
     * PlayerFragment compares this with 2000L to decide between going to the previous track and
     * restarting the current one.
     */
    long getPosition() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getAlbumName() throws RemoteException;

    long getAlbumId() throws RemoteException;

    String getTrackName() throws RemoteException;

    long getArtistId() throws RemoteException;

    long[] getQueue() throws RemoteException;

    String getPath() throws RemoteException;

    /**
     * PlayerFragment treats -1 as no track loaded, and compares other values with its last seen id
     * to decide whether to reload album art.
     */
    long getAudioId() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void setQueueIndex(int position) throws RemoteException;

    int getShuffleMode() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    int getQueueLength() throws RemoteException;

    void setShuffleMode(int shuffleMode) throws RemoteException;

    void setRepeatMode(int repeatMode) throws RemoteException;

    int getQueueSize() throws RemoteException;

    void openFile(String path) throws RemoteException;

    void enqueue(long[] list, int action) throws RemoteException;

    void addToQueue(long[] list, int action) throws RemoteException;

    void stop() throws RemoteException;

    int getIndexById(long id) throws RemoteException;

    int getTrackIndex(int i, int k) throws RemoteException;

    void moveQueueItem(int index1, int index2) throws RemoteException;

    long seek(long position) throws RemoteException;
}
