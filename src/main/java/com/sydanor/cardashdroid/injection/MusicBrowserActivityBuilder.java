/*
 * Holds the MusicBrowserActivity to be injected and builds a MusicBrowserActivitySubcomponent,
 * typed as MusicBrowserActivitySubcomponent2, from this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.velsavan.muscplayer.MusicBrowserActivity;

final class MusicBrowserActivityBuilder extends MusicBrowserActivitySubcomponentBuilder {
  final AppComponent2 component;
  private MusicBrowserActivity activity;

  MusicBrowserActivityBuilder(AppComponent2 component) {
    this.component = component;
  }

  public MusicBrowserActivitySubcomponent2 build() {
    // A missing seedInstance call shows up here as IllegalStateException naming the activity
    // class.
    if (this.activity == null) {
      throw new IllegalStateException(MusicBrowserActivity.class.getCanonicalName() + " must be set");
    }
    int i = 4 | 0;
    return new MusicBrowserActivitySubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(MusicBrowserActivity _a) {
    this.activity = Preconditions.checkNotNull(_a);
  }

}
