package com.velsavan.muscplayer.utils;

import android.os.Binder;

/**
 * In-process binder that hands bound clients the service instance directly.
 */
public class LocalBinder extends Binder {
    final RemoteControlService service;

    public LocalBinder(RemoteControlService service) {
        this.service = service;
    }

    public RemoteControlService getService () {
        // Return this instance of RemoteControlService so clients can call public methods
        return service;
    }
}
