/*
 * Holds the MusicBrowser to be injected and builds a MusicBrowserSubcomponent, typed as
 * MusicBrowserSubcomponent2, from this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.velsavan.muscplayer.MusicBrowser;

final class MusicBrowserBuilder extends MusicBrowserSubcomponentBuilder {
  final AppComponent2 component;
  private MusicBrowser browser;

  MusicBrowserBuilder(AppComponent2 component) {
    this.component = component;
  }

  public MusicBrowserSubcomponent2 build() {
    // build throws IllegalStateException if seedInstance never stored a browser.
    if (this.browser == null) {
      throw new IllegalStateException(MusicBrowser.class.getCanonicalName() + " must be set");
    }
    return new MusicBrowserSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(MusicBrowser _a) {
    this.browser = Preconditions.checkNotNull(_a);
  }

}
