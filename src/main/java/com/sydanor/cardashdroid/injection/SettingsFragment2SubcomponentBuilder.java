/*
 * AndroidInjector contract whose inject method takes the SettingsFragment2 support fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment2;

import dagger.android.AndroidInjector;

public interface SettingsFragment2SubcomponentBuilder extends
    AndroidInjector<SettingsFragment2> {

}
