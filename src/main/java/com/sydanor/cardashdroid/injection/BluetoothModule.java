/*
 * Exposes a BluetoothUserManagerImpl as the BluetoothUserManager interface by returning the same
 * reference; BluetoothFactory calls this method and rejects a null result.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;
import com.sydanor.cardashdroid.bluetooth.BluetoothUserManagerImpl;

import org.jetbrains.annotations.NotNull;

public final class BluetoothModule {

  @NotNull
  public final BluetoothUserManager provideBluetooth(@NotNull BluetoothUserManagerImpl impl) {

    BluetoothUserManager result = impl;

    return (BluetoothUserManager) result;
  }
}
