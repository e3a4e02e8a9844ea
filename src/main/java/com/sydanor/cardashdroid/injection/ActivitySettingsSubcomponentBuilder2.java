package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.ActivitySettings;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivitySettings.
 */
abstract class ActivitySettingsSubcomponentBuilder2 extends AndroidInjector.Builder<ActivitySettings> {
}
