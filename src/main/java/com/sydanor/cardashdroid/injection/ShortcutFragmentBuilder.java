/*
 * Holds the ShortcutFragment to be injected and builds a ShortcutFragmentSubcomponent, typed as
 * IncomingCallSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.dashboard.ShortcutFragment;

final class ShortcutFragmentBuilder extends IncomingCallSubcomponentBuilder {
  final AppComponent2 component;
  private ShortcutFragment builder;

  ShortcutFragmentBuilder (AppComponent2 component) {
    this.component = component;
  }


  public IncomingCallSubcomponent build() {
    // build throws IllegalStateException if seedInstance has not stored a fragment.
    if (this.builder == null) {
      throw new IllegalStateException(ShortcutFragment.class.getCanonicalName() + " must be set");
    }
    return new ShortcutFragmentSubcomponent(this.component, this);
  }


  @Override
  public void seedInstance(ShortcutFragment _sf)
  {
    this.builder = Preconditions.checkNotNull(_sf);
  }

}
