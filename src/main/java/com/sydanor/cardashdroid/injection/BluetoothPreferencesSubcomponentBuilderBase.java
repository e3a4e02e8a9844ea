package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.BluetoothPreferences;

import dagger.android.AndroidInjector;

/**
 * Base AndroidInjector.Builder for BluetoothPreferences.java
 */
public abstract class BluetoothPreferencesSubcomponentBuilderBase extends
    AndroidInjector.Builder<BluetoothPreferences> {

}
