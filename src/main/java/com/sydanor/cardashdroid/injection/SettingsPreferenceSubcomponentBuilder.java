/*
 * AndroidInjector contract whose inject method takes the SettingsFragment support fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsPreferenceSubcomponentBuilder extends
    AndroidInjector<SettingsFragment> {

}
