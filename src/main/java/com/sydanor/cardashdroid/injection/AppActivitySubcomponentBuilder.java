package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivity;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one BaseActivity.
 */
abstract class AppActivitySubcomponentBuilder extends AndroidInjector.Builder<BaseActivity> {
}
