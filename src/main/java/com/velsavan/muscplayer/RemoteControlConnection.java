/*
 * Links the bound remote control service to the player fragment. On connect it takes the service
 * from the LocalBinder, attaches the callback that fits the platform level, registers the media
 * session, and only then sets remoteBound, which the fragment checks before every call into the
 * service. On disconnect it clears remoteBound.
 */
package com.velsavan.muscplayer;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.sydanor.cardashdroid.utils.AppUtils;
import com.velsavan.muscplayer.utils.LocalBinder;

class RemoteControlConnection implements ServiceConnection {

    final PlayerFragment fragment;

    RemoteControlConnection(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            LocalBinder binder = (LocalBinder) iBinder;
            fragment.remoteControlService = binder.getService();
            if (AppUtils.supportsLollipop()) {
                // The session callback is attached before the media session is registered.
                fragment.remoteControlService.setCallback(new MediaControllerCallback(this));
            }
            // On Lollipop and later this value is null, since setupRemoteControl creates the
            // listener only on older versions.
            fragment.remoteControlService.setClientUpdateListener(fragment.clientUpdateListener);
            fragment.remoteControlService.registerMediaSession();
            // If any earlier step throws, this line is skipped and the fragment keeps making no
            // calls into the service.
            fragment.remoteBound = true;
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.remoteBound = false;
    }
}
