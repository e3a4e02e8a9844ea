package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivity;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for BaseActivity.
 */
public interface AppActivitySubcomponent extends AndroidInjector<BaseActivity> {
}
