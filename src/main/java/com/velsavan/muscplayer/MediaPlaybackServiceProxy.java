/*
 * Forwards every IPlaybackService call across processes as a numbered binder transaction. call
 * writes the interface token and the arguments, transacts, turns an exception written by the far
 * side into a local one, and returns the reply for the method to read its single result from. Each
 * code from 1 to 32 and each argument order must match what MediaPlaybackServiceStub reads, or
 * calls reach the wrong method or read wrong data.
 */
package com.velsavan.muscplayer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of MediaPlaybackServiceStub for a service in another process: each call writes the
 * stub's transaction code and arguments, in the order the stub reads them.
 */
class MediaPlaybackServiceProxy implements IPlaybackService {
    private final IBinder remote;

    MediaPlaybackServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends one call; the reply is positioned at its result. */
    private Parcel call(int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(MediaPlaybackServiceStub.DESCRIPTOR);
        // The runtime type picks the write: int and long arguments arrive boxed as Integer and
        // Long, so the parameter type decides, and anything else, including null, is written as a
        // String; enqueue, for example, writes the long array and then the int.
        for (Object arg : args) {
            if (arg instanceof Integer) {
                data.writeInt((Integer) arg);
            } else if (arg instanceof Long) {
                data.writeLong((Long) arg);
            } else if (arg instanceof long[]) {
                data.writeLongArray((long[]) arg);
            } else {
                data.writeString((String) arg);
            }
        }
        try {
            remote.transact(code, data, reply, 0);
            // Throws here if the service wrote an exception, before any result is read.
            reply.readException();
        } finally {
            // Only data is recycled here; the reply is returned for the caller to read.
            data.recycle();
        }
        return reply;
    }

    @Override public void openFile(String path) throws RemoteException { call(1, path); }
    @Override public void enqueue(long[] list, int action) throws RemoteException { call(2, list, action); }
    @Override public int getQueueSize() throws RemoteException { return call(3).readInt(); }
    /**
     * The boolean travels as an int, nonzero meaning playing.
     */
    @Override public boolean isPlaying() throws RemoteException { return call(4).readInt() != 0; }
    @Override public void stop() throws RemoteException { call(5); }
    @Override public void pause() throws RemoteException { call(6); }
    @Override public void play() throws RemoteException { call(7); }
    @Override public void previous() throws RemoteException { call(8); }
    @Override public void next() throws RemoteException { call(9); }
    @Override public long getDuration() throws RemoteException { return call(10).readLong(); }
    @Override public long getPosition() throws RemoteException { return call(11).readLong(); }
    @Override public long getDurationById(long id) throws RemoteException { return call(12, id).readLong(); }
    @Override public String getArtistName() throws RemoteException { return call(13).readString(); }
    @Override public String getAlbumName() throws RemoteException { return call(14).readString(); }
    @Override public long getAlbumId() throws RemoteException { return call(15).readLong(); }
    @Override public String getTrackName() throws RemoteException { return call(16).readString(); }
    @Override public long getArtistId() throws RemoteException { return call(17).readLong(); }
    @Override public void addToQueue(long[] list, int action) throws RemoteException { call(18, list, action); }
    /**
     * Reads the long array that the stub writes into the reply.
     */
    @Override public long[] getQueue() throws RemoteException { return call(19).createLongArray(); }
    @Override public void moveQueueItem(int from, int to) throws RemoteException { call(20, from, to); }
    @Override public void setRepeatMode(int mode) throws RemoteException { call(21, mode); }
    @Override public String getPath() throws RemoteException { return call(22).readString(); }
    @Override public long getAudioId() throws RemoteException { return call(23).readLong(); }
    @Override public void setShuffleMode(int mode) throws RemoteException { call(24, mode); }
    @Override public int getRepeatMode() throws RemoteException { return call(25).readInt(); }
    /**
     * i is written before k, the order the stub reads them in.
     */
    @Override public int getTrackIndex(int i, int k) throws RemoteException { return call(26, i, k).readInt(); }
    @Override public int getIndexById(long id) throws RemoteException { return call(27, id).readInt(); }
    @Override public void setQueueIndex(int index) throws RemoteException { call(28, index); }
    @Override public int getShuffleMode() throws RemoteException { return call(29).readInt(); }
    @Override public int getQueueLength() throws RemoteException { return call(30).readInt(); }
    @Override public int getQueuePosition() throws RemoteException { return call(31).readInt(); }
    @Override public long seek(long position) throws RemoteException { return call(32, position).readLong(); }
}
