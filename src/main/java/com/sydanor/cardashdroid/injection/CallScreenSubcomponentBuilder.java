package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ScreenSettingsFragment.
 */
abstract class CallScreenSubcomponentBuilder extends AndroidInjector.Builder<ScreenSettingsFragment> {
}
