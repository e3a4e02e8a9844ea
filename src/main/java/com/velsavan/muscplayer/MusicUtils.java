package com.velsavan.muscplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

/**
 * Binds screens to the built-in player and keeps the bound player at hand.
 */
public class MusicUtils {
    /** The bound player, null while none is bound. */
    public static IPlaybackService service;
    /** The screens bound now; the player stays at hand until the last of them unbinds. */
    private static final java.util.Set<ServiceBinding> bindings = new java.util.HashSet<>();

    /** Binds to the player, starting it for as long as a screen is bound; null when that fails. */
    public static ServiceBinding bindToService(Activity activity, ServiceConnection callback) {
        Context context = activity.getApplicationContext();
        ServiceBinding binding = new ServiceBinding(context, callback);
        if (context.bindService(new Intent(context, MediaPlaybackService.class), binding, Context.BIND_AUTO_CREATE)) {
            bindings.add(binding);
            return binding;
        }
        return null;
    }

    public static void unbindFromService(ServiceBinding binding) {
        if (binding != null) {
            binding.context.unbindService(binding);
            bindings.remove(binding);
            if (bindings.isEmpty()) {
                service = null;
            }
        }
    }

    public static long getCurrentAlbumId() {
        try {
            return service == null ? -1 : service.getAlbumId();
        } catch (RemoteException e) {
            return -1;
        }
    }
}
