/*
 * Holds the SettingsFragment2 to inject and turns it into an AiPrefsActivityInjector. seedInstance
 * has to be called first, since build refuses to run without a seeded fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment2;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class AiPrefsActivityBuilder extends SettingsFragment2SubcomponentBuilderBase {
  final AppComponent2 component;

  private SettingsFragment2 aiPrefs;

  AiPrefsActivityBuilder(AppComponent2 component){
    this.component = component;
  }

  /**
   * Throws IllegalStateException carrying the canonical name of SettingsFragment2 when no instance
   * was seeded.
   */
  public SettingsFragment2SubcomponentBuilder build() {
    if (aiPrefs == null) {
      throw new IllegalStateException(SettingsFragment2.class.getCanonicalName() + " must be set");
    }
    return new AiPrefsActivityInjector(component,this);
  }

  @Override public void seedInstance(SettingsFragment2 aiPrefs) {
    // Passing null throws NullPointerException here, so the field can only be null before the
    // first seeding.
    this.aiPrefs = Preconditions.checkNotNull(aiPrefs);
  }

}
