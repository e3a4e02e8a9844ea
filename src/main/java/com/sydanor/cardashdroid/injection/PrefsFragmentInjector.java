/*
 * Injector for BluetoothPreferences, built with a BluetoothPreferencesBuilder; it stores the
 * shared AppComponent2, and inject sets nothing on the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.BluetoothPreferences;

final class PrefsFragmentInjector implements BluetoothPreferencesSubcomponentBuilder {
  final AppComponent2 component;

  PrefsFragmentInjector(AppComponent2 component, BluetoothPreferencesBuilder builder) {
    this.component = component;
  }

  @Override
   public void inject(BluetoothPreferences fragment) {
    
  }
}
