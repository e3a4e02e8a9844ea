package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.BatteryFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one BatteryFragment.
 */
abstract class WidgetSubcomponentBuilder2 extends AndroidInjector.Builder<BatteryFragment> {
}
