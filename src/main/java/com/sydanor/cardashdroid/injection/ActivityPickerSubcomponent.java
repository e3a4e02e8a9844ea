package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityPicker;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityPicker.
 */
public interface ActivityPickerSubcomponent extends AndroidInjector<ActivityPicker> {
}
