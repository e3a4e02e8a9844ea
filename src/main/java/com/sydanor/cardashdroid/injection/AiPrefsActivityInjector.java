/*
 * Injector that AiPrefsActivityBuilder hands out for a SettingsFragment2; it keeps the shared
 * AppComponent2, and its inject sets nothing on the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment2;

final class AiPrefsActivityInjector implements SettingsFragment2SubcomponentBuilder {
  final AppComponent2 component;

  AiPrefsActivityInjector(AppComponent2 component, AiPrefsActivityBuilder builder) {
    this.component = component;
  }

  @Override
   public void inject(SettingsFragment2 fragment) {
    
  }
}
