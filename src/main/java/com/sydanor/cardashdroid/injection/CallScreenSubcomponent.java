package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ScreenSettingsFragment.
 */
public interface CallScreenSubcomponent extends AndroidInjector<ScreenSettingsFragment> {
}
