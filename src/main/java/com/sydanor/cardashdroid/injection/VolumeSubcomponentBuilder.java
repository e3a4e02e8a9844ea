package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.LocationMapDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one LocationMapDialog.
 */
abstract class VolumeSubcomponentBuilder extends AndroidInjector.Builder<LocationMapDialog> {
}
