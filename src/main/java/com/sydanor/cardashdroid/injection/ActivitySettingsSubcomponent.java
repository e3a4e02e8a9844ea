package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.ActivitySettings;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivitySettings.
 */
public interface ActivitySettingsSubcomponent extends AndroidInjector<ActivitySettings> {
}
