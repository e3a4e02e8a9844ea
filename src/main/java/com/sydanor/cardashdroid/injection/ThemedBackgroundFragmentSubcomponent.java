/*
 * Satisfies the TrackListSubcomponent contract for ThemedBackgroundFragment, holding the
 * AppComponent2 while its inject leaves the fragment as it is.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;

final class ThemedBackgroundFragmentSubcomponent implements TrackListSubcomponent {
  final AppComponent2 component;

  ThemedBackgroundFragmentSubcomponent(AppComponent2 _a, ThemedBackgroundFragmentBuilder builder) {
    this.component = _a;
  }

  // Nothing to inject into this fragment.
  @Override
  public void inject(ThemedBackgroundFragment _b)
  {

  }
}
