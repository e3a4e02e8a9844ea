package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.LocationMapDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for LocationMapDialog.
 */
public interface VolumeSubcomponent extends AndroidInjector<LocationMapDialog> {
}
