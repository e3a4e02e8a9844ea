/*
 * Holds the MainPreferences to be injected and builds a PreferenceValueSubcomponent, typed as
 * PreferenceVolumeSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.MainPreferences;

final class PreferenceValueBuilder extends PreferenceVolumeSubcomponentBuilder {
  final AppComponent2 component;
  private MainPreferences builder;

  PreferenceValueBuilder (AppComponent2 comp_) {
    this.component	=	comp_;
  }


  public PreferenceVolumeSubcomponent build() {
    // build throws IllegalStateException until seedInstance has stored the preferences.
    if (this.builder == null) {
      throw new IllegalStateException(MainPreferences.class.getCanonicalName() + " must be set");
    }
    return new PreferenceValueSubcomponent(this.component, this);
  }


  @Override
  public void seedInstance(MainPreferences _m)
  {
    this.builder = Preconditions.checkNotNull(_m);
  }
}
