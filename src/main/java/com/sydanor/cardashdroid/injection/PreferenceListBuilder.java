/*
 * Holds the SmsPreferenceFragment to be injected and builds a PreferenceListSubcomponent, typed as
 * PreferenceListSubcomponent2, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.SmsPreferenceFragment;

final class PreferenceListBuilder extends PreferenceListSubcomponentBuilder {
  final AppComponent2 component;
  private SmsPreferenceFragment builder;

  PreferenceListBuilder(AppComponent2 component) {
    this.component = component;
  }

  public PreferenceListSubcomponent2 build() {
    // build throws IllegalStateException if seedInstance never stored a fragment.
    if (this.builder == null) {
      throw new IllegalStateException(SmsPreferenceFragment.class.getCanonicalName() + " must be set");
    }
    return new PreferenceListSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(SmsPreferenceFragment _spf) {
    this.builder = Preconditions.checkNotNull(_spf);
  }

}
