package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityThemes;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityThemes.
 */
abstract class ActivityThemesSubcomponentBuilder2 extends AndroidInjector.Builder<ActivityThemes> {
}
