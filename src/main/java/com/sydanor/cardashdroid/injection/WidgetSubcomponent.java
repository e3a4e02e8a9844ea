package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.BatteryFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for BatteryFragment.
 */
public interface WidgetSubcomponent extends AndroidInjector<BatteryFragment> {
}
