/*
 * Gives callers a public way to set the service's package-private settings EventBus.
 */
package com.velsavan.muscplayer.utils;

import com.sydanor.cardashdroid.data.EventBus;

public final class RemoteControlServiceAccess {

    public static void setSettings(RemoteControlService service,  EventBus settings) {
        service.settings = settings;
    }
}
