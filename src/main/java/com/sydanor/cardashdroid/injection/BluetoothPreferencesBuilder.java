/*
 * Holds the BluetoothPreferences to be injected and builds a PrefsFragmentInjector over this
 * builder's AppComponent2; seedInstance must run before build.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.BluetoothPreferences;

final class BluetoothPreferencesBuilder extends BluetoothPreferencesSubcomponentBuilderBase {
  final AppComponent2 component;
  private BluetoothPreferences builder;

  BluetoothPreferencesBuilder(AppComponent2 component) {
    this.component = component;
  }

  public BluetoothPreferencesSubcomponentBuilder build() {
    // build throws IllegalStateException, naming the preferences class, if seedInstance never
    // stored an instance.
    if (this.builder == null) {
      throw new IllegalStateException(BluetoothPreferences.class.getCanonicalName() + " must be set");
    }
    return new PrefsFragmentInjector(this.component, this);
  }

  @Override
  public void seedInstance(BluetoothPreferences preferences) {
    // checkNotNull throws NullPointerException on null, so a stored value is never null and a
    // later call replaces it.
    this.builder = Preconditions.checkNotNull(preferences);
  }

}
