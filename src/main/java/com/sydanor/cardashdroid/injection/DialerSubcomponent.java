package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.IconPickerFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for IconPickerFragment.
 */
public interface DialerSubcomponent extends AndroidInjector<IconPickerFragment> {
}
