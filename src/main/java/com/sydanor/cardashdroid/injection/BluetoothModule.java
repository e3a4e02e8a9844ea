package com.sydanor.cardashdroid.injection;

//STAGED import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;
//STAGED import com.sydanor.cardashdroid.bluetooth.BluetoothUserManagerImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes BluetoothUserManagerImpl as BluetoothUserManager without wrapping it.
 */
public final class BluetoothModule {

//STAGED   @NotNull
//STAGED   public final BluetoothUserManager provideBluetooth(@NotNull BluetoothUserManagerImpl impl) {
//STAGED 
//STAGED     BluetoothUserManager result = impl;
//STAGED 
//STAGED     // This cast widens a value already held as BluetoothUserManager, so it cannot fail.
//STAGED     return (BluetoothUserManager) result;
//STAGED   }
}
