/*
 * Receives incoming Binder transactions for the playback interface and turns each one into a call
 * on the abstract methods that a subclass implements. The constructor registers the object under
 * DESCRIPTOR. Because of that, asInterface returns the object itself for a binder from the same
 * process and wraps any other binder in MediaPlaybackServiceProxy. onTransact picks a case by
 * transaction code and checks the interface token. It then reads the arguments in the order the
 * sender wrote them, calls the method, and writes a no-exception header followed by any result.
 * The codes and the argument order here must match what the sending side writes, or calls reach
 * the wrong method or read the wrong values.
 */
package com.velsavan.muscplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Subclasses supply the IPlaybackService methods; this class adds the Binder dispatch around them.
 */
public abstract class MediaPlaybackServiceStub extends Binder implements IPlaybackService {
    /**
     * Interface token that callers write first in each request and that enforceInterface checks;
     * it also keys the local lookup in asInterface, so both sides must use the same string.
     */
    static final String DESCRIPTOR = "com.velsavan.muscplayer.IMediaPlaybackService";

    public MediaPlaybackServiceStub() {
        // After this call, queryLocalInterface on this binder returns this object for DESCRIPTOR,
        // which lets asInterface skip the proxy inside the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IPlaybackService asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // The type check means an object registered under the same descriptor but of another type
        // falls through to the proxy.
        if ((iin != null) && (iin instanceof IPlaybackService)) {
            return (IPlaybackService) iin;
        }
        // Reached when the binder has no local object for this descriptor, such as a binder from
        // another process.
        return new MediaPlaybackServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so the object handed to clients is the one that receives the
        // transactions.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Returning true from a case tells Binder the code was handled.
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // The descriptor query carries no token, so it is answered without
                // enforceInterface.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case 1: {
                // enforceInterface consumes the token the caller wrote first and throws
                // SecurityException on a mismatch, so it must run before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                String path = data.readString();
                this.openFile(path);
                // A void call still writes the no-exception header, because the caller reads that
                // header before it returns.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // createLongArray reads a length and then that many longs; a length of -1 gives
                // null, so enqueue can receive a null list.
                long[] list = data.createLongArray();
                // The action int is read after the array because that is the order in which it was
                // written.
                int action = data.readInt();
                this.enqueue(list, action);
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getQueueSize();
                reply.writeNoException();
                // Results always follow the header: the reading side checks for an exception first
                // and only then reads the value.
                reply.writeInt(_result);
                return true;
            }
            case 4: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isPlaying();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case 5: {
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface(DESCRIPTOR);
                this.play();
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface(DESCRIPTOR);
                this.previous();
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface(DESCRIPTOR);
                this.next();
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface(DESCRIPTOR);
                // Duration and position go back as longs, in the same layout as the other long
                // getters below.
                long _result = this.getDuration();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 11: {
                data.enforceInterface(DESCRIPTOR);
                long _result = this.getPosition();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 12: {
                data.enforceInterface(DESCRIPTOR);
                long id = data.readLong();
                // The track id is the only argument here; the long result is written after the
                // header.
                long _result = this.getDurationById(id);
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 13: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getArtistName();
                reply.writeNoException();
                // writeString accepts null, so a missing name reaches the caller as null.
                reply.writeString(_result);
                return true;
            }
            case 14: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getAlbumName();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case 15: {
                data.enforceInterface(DESCRIPTOR);
                long _result = this.getAlbumId();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 16: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getTrackName();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case 17: {
                data.enforceInterface(DESCRIPTOR);
                long _result = this.getArtistId();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 18: {
                data.enforceInterface(DESCRIPTOR);
                // Same layout as code 2: the array first, then the int.
                long[] list = data.createLongArray();
                int sourceType = data.readInt();
                this.addToQueue(list, sourceType);
                reply.writeNoException();
                return true;
            }
            case 19: {
                data.enforceInterface(DESCRIPTOR);
                long[] _result = this.getQueue();
                reply.writeNoException();
                // writeLongArray writes the length first, so a null queue is sent as -1 and read
                // back as null.
                reply.writeLongArray(_result);
                return true;
            }
            case 20: {
                data.enforceInterface(DESCRIPTOR);
                // from is read before to; the sender must write them in that order.
                int from = data.readInt();
                int to = data.readInt();
                this.moveQueueItem(from, to);
                reply.writeNoException();
                return true;
            }
            case 21: {
                data.enforceInterface(DESCRIPTOR);
                int mode = data.readInt();
                this.setRepeatMode(mode);
                reply.writeNoException();
                return true;
            }
            case 22: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getPath();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case 23: {
                data.enforceInterface(DESCRIPTOR);
                long _result = this.getAudioId();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case 24: {
                data.enforceInterface(DESCRIPTOR);
                int mode = data.readInt();
                this.setShuffleMode(mode);
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getRepeatMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 26: {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first int read becomes the first
                // parameter; if the sender swapped its write order, the two parameters would swap.
                int _result = this.getTrackIndex(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 27: {
                data.enforceInterface(DESCRIPTOR);
                long id = data.readLong();
                int _result = getIndexById(id);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 28: {
                data.enforceInterface(DESCRIPTOR);
                int index = data.readInt();
                this.setQueueIndex(index);
                reply.writeNoException();
                return true;
            }
            case 29: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getShuffleMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 30: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getQueueLength();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 31: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getQueuePosition();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 32: {
                data.enforceInterface(DESCRIPTOR);
                // seek receives the long read from the request, and its long result is written
                // back after the header.
                long _result = this.seek(data.readLong());
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
        }
        // Codes not handled above fall back to Binder's default onTransact.
        return super.onTransact(code, data, reply, flags);
    }
}
