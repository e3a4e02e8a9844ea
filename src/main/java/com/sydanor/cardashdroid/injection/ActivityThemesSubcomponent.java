package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityThemes;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityThemes.
 */
public interface ActivityThemesSubcomponent extends AndroidInjector<ActivityThemes> {
}
