/*
 * Sets BluetoothReceiver's manager field by direct assignment, with no null check.
 */
package com.sydanor.cardashdroid.bluetooth;

public final class BluetoothReceiverInjector {
    public static void injectBluetoothUserManager(BluetoothReceiver instance, BluetoothUserManager bluetoothUserManager) {
        instance.bluetoothUserManager = bluetoothUserManager;
    }
}
