package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.IconPickerFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one IconPickerFragment.
 */
abstract class DialerSubcomponentBuilder extends AndroidInjector.Builder<IconPickerFragment> {
}
