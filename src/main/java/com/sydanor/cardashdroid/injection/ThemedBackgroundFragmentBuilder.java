/*
 * Holds the ThemedBackgroundFragment to be injected and builds a
 * ThemedBackgroundFragmentSubcomponent, typed as TrackListSubcomponent, over this builder's
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;

final class ThemedBackgroundFragmentBuilder extends TrackListSubcomponentBuilder {
  private ThemedBackgroundFragment builder;
  final AppComponent2 component;

  ThemedBackgroundFragmentBuilder (AppComponent2 component) {
    this.component = component;
  }

  public TrackListSubcomponent build() {
    // build throws IllegalStateException when seedInstance has not stored a fragment; seedInstance
    // rejects null.
    if (this.builder == null) {
      throw new IllegalStateException(ThemedBackgroundFragment.class.getCanonicalName() + " must be set");
    }
    return new ThemedBackgroundFragmentSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(ThemedBackgroundFragment _b)
  {
    this.builder = Preconditions.checkNotNull(_b);
  }

}
