package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.CompassFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one CompassFragment.
 */
abstract class WidgetHostSubcomponentBuilder extends AndroidInjector.Builder<CompassFragment> {
}
