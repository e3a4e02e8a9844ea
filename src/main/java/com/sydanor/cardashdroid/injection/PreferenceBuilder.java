/*
 * Holds the LocationPreferences to be injected and builds a PreferenceSubcomponent, typed as
 * PreferenceFragmentSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.LocationPreferences;

final class PreferenceBuilder extends PreferenceFragmentSubcomponentBuilder {
  final AppComponent2 component;
  private LocationPreferences builder;

  PreferenceBuilder(AppComponent2 types) {
    this.component = types;
  }

  public PreferenceFragmentSubcomponent build() {
    // build throws IllegalStateException naming LocationPreferences when seedInstance has not run.
    if (this.builder == null) {
      throw new IllegalStateException(LocationPreferences.class.getCanonicalName() + " must be set");
    }

    return new PreferenceSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(LocationPreferences _type) {
    this.builder = Preconditions.checkNotNull(_type);
  }

}
