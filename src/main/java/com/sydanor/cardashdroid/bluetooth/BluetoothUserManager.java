package com.sydanor.cardashdroid.bluetooth;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Manages bluetooth connections.
 */

public interface BluetoothUserManager {
    boolean hasConnectedDevices();
    /**
     * Addresses of the stored devices connected since this process started, oldest first.
     */
    @NotNull List<String> getConnectedDevices();
    /**
     * deviceId is the device address that BluetoothReceiver takes from the broadcast extra.
     */
    void connectDevice(@NotNull String deviceId, @NotNull Function0<Unit> listener);
    void disconnectDevice(@NotNull String deviceId, @NotNull Function0<Unit> listener);
}
