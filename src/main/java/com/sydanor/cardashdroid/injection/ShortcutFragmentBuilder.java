package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ShortcutFragment;

final class ShortcutFragmentBuilder extends IncomingCallSubcomponentBuilder {
  final AppComponent2 component;
  private ShortcutFragment builder;

  ShortcutFragmentBuilder (AppComponent2 component) {
    this.component = component;
  }


  /**
   * Throws IllegalStateException if setShortcutFragment was not called. The stored fragment serves
   * only this check.
   */
  public IncomingCallSubcomponent build() {
    if (this.builder == null) {
      throw new IllegalStateException(ShortcutFragment.class.getCanonicalName() + " must be set");
    }
    return new ShortcutFragmentSubcomponent(this.component, this);
  }


  @Override
  public void setShortcutFragment(ShortcutFragment _sf)
  {
    this.builder = dagger.a.j.a(_sf);
  }

  @Override
  public dagger.android.b_2 b()
  {
    return build();
  }
}
