package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one PreferenceBluetoothDialog.
 */
abstract class BluetoothDialogSubcomponentBuilder extends AndroidInjector.Builder<PreferenceBluetoothDialog> {
}
