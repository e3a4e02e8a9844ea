/*
 * Injector that AdPrefsActivityBuilder hands out for a SettingsFragment; it keeps the shared
 * AppComponent2, and its inject sets nothing on the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment;

final class AdPrefsActivityInjector implements SettingsPreferenceSubcomponentBuilder {
  final AppComponent2 component;

  AdPrefsActivityInjector(AppComponent2 component, AdPrefsActivityBuilder builder) {
    this.component = component;
  }

  @Override
   public void inject(SettingsFragment fragment) {
    
  }
}
