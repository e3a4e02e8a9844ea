/*
 * Collects the SettingsFragment to inject and turns it into an AdPrefsActivityInjector.
 * seedInstance must run before build, because build refuses to go on while no fragment has been
 * seeded.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class AdPrefsActivityBuilder extends SettingsPreferenceSubcomponentBuilderBase {
  final AppComponent2 component;

  private SettingsFragment adPrefs;

  AdPrefsActivityBuilder(AppComponent2 component){
    this.component = component;
  }

  /**
   * Throws IllegalStateException naming the SettingsFragment class if seedInstance was never
   * called.
   */
  public SettingsPreferenceSubcomponentBuilder build() {
    if (adPrefs == null) {
      throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
    }
    return new AdPrefsActivityInjector(component,this);
  }

  @Override public void seedInstance(SettingsFragment adPrefs) {
    this.adPrefs = Preconditions.checkNotNull(adPrefs);
  }

}
