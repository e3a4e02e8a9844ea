/*
 * Writes the given manager into the receiver's package-private bluetoothManager field, which
 * onReceive later reads.
 */
package com.sydanor.cardashdroid.receivers;

import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;

public final class ReceiverBinder {

    public static void setBluetoothManager(ChargingOnReceiver receiver, BluetoothUserManager bluetoothManager) {
        receiver.bluetoothManager = bluetoothManager;
    }

}
