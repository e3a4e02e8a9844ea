package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.BluetoothPreferences;

final class BluetoothPreferencesBuilder extends BluetoothPreferencesSubcomponentBuilder {
  final AppComponent2 component;
  private BluetoothPreferences builder;

  BluetoothPreferencesBuilder(AppComponent2 component) {
    this.component = component;
  }

  /**
   * Throws IllegalStateException unless setBluetoothPreferences ran. The returned
   * BluetoothPreferencesSubcomponent is a PrefsFragmentInjector, not a class named after
   * BluetoothPreferences.
   */
  public BluetoothPreferencesSubcomponent build() {
    if (this.builder == null) {
      throw new IllegalStateException(BluetoothPreferences.class.getCanonicalName() + " must be set");
    }
    return new PrefsFragmentInjector(this.component, this);
  }

  @Override
  public void setBluetoothPreferences(BluetoothPreferences preferences) {
    this.builder = dagger.a.j.a(preferences);
  }

  @Override
  public dagger.android.b_2 b() {
    return build();
  }
}
