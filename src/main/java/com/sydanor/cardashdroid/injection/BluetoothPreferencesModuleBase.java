package com.sydanor.cardashdroid.injection;

/* Base Module for BluetoothPreferences.java */
public abstract class BluetoothPreferencesModuleBase {

}
