/*
 * Each binding stores the player interface in MusicUtils.service before forwarding connection
 * events to the screen's own callback, so the callback can already use it, and clears it before
 * forwarding a disconnect.
 */
package com.velsavan.muscplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * One screen's binding to the player: keeps MusicUtils.service current and passes the events on.
 */
public class ServiceBinding implements ServiceConnection {
    /**
     * Kept so MusicUtils.unbindFromService unbinds through the same context that bound.
     */
    final Context context;
    private final ServiceConnection callback;

    ServiceBinding(Context context, ServiceConnection callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MusicUtils.service = MediaPlaybackServiceStub.asInterface(binder);
        callback.onServiceConnected(name, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MusicUtils.service = null;
        callback.onServiceDisconnected(name);
    }
}
