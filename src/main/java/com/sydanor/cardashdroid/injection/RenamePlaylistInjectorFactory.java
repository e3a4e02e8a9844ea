/*
 * Raw Provider whose get() returns a new RenamePlaylistBuilder, typed as
 * RenamePlaylistSubcomponentBuilderBase, for the stored component.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class RenamePlaylistInjectorFactory implements Provider {

  final AppComponent2 component;

  RenamePlaylistInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public RenamePlaylistSubcomponentBuilderBase createBuilder() {
    return new RenamePlaylistBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
