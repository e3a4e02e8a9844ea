package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.CompassFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for CompassFragment.
 */
public interface WidgetHostSubcomponent extends AndroidInjector<CompassFragment> {
}
