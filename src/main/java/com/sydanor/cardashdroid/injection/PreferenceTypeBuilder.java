/*
 * Holds the DonationPreferences to be injected and builds a PreferenceTypeSubcomponent, typed as
 * PreferenceTimeSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.DonationPreferences;

final class PreferenceTypeBuilder extends PreferenceTimeSubcomponentBuilder {
  private DonationPreferences builder;
  final AppComponent2 component;

  PreferenceTypeBuilder(AppComponent2 comp_) {
    this.component = comp_;
  }

  public PreferenceTimeSubcomponent build() {
    // build throws IllegalStateException if seedInstance has not stored the preferences.
    if (this.builder == null) {
      throw new IllegalStateException(DonationPreferences.class.getCanonicalName() + " must be set");
    }
    return new PreferenceTypeSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(DonationPreferences _d) {
    this.builder = Preconditions.checkNotNull(_d);
  }

}
