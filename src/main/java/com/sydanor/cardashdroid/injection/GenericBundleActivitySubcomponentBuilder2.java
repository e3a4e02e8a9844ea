package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGenericBundle;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityGenericBundle.
 */
abstract class GenericBundleActivitySubcomponentBuilder2 extends AndroidInjector.Builder<ActivityGenericBundle> {
}
