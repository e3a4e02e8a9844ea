package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGeneric;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityGeneric.
 */
abstract class GenericActivitySubcomponentBuilder2 extends AndroidInjector.Builder<ActivityGeneric> {
}
