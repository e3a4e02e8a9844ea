package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGenericBundle;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityGenericBundle.
 */
public interface GenericBundleActivitySubcomponent2 extends AndroidInjector<ActivityGenericBundle> {
}
