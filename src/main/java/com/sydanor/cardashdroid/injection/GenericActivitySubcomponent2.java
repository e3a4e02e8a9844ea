package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGeneric;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityGeneric.
 */
public interface GenericActivitySubcomponent2 extends AndroidInjector<ActivityGeneric> {
}
