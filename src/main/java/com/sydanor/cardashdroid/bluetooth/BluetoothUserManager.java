package com.sydanor.cardashdroid.bluetooth;

import a.c.a.a_2;
import a.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * Manages bluetooth connections.
 */

public interface BluetoothUserManager {
    boolean hasConnectedDevices();
    /**
     * deviceId is the device address that BluetoothReceiver takes from the broadcast extra.
     */
    void connectDevice(@NotNull String deviceId, @NotNull a_2<g_2> listener);
    void disconnectDevice(@NotNull String deviceId, @NotNull a_2<g_2> listener);
}
