package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for PreferenceBluetoothDialog.
 */
public interface BluetoothDialogSubcomponent extends AndroidInjector<PreferenceBluetoothDialog> {
}
