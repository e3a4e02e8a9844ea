/*
 * AndroidInjector contract whose inject method takes the BluetoothPreferences support fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.BluetoothPreferences;

import dagger.android.AndroidInjector;

public interface BluetoothPreferencesSubcomponentBuilder extends
    AndroidInjector<BluetoothPreferences> {

}
