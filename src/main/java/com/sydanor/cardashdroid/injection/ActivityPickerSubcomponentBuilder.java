package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityPicker;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityPicker.
 */
abstract class ActivityPickerSubcomponentBuilder extends AndroidInjector.Builder<ActivityPicker> {
}
