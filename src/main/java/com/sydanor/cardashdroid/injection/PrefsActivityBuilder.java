/*
 * Holds the NotificationPreferences screen to inject and turns it into a PrefsActivityInjector,
 * which sets its event bus. seedInstance must be called before build.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.NotificationPreferences;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class PrefsActivityBuilder extends NotificationPreferencesSubcomponentBuilderBase {
  final AppComponent2 component;

  private NotificationPreferences prefs;

  PrefsActivityBuilder(AppComponent2 component){
    this.component = component;
  }

  /**
   * Without a seeded instance this throws IllegalStateException naming the NotificationPreferences
   * class.
   */
  public NotificationPreferencesSubcomponentBuilder build() {
    if (prefs == null) {
      throw new IllegalStateException(NotificationPreferences.class.getCanonicalName() + " must be set");
    }
    return new PrefsActivityInjector(component,this);
  }

  @Override public void seedInstance(NotificationPreferences prefs) {
    this.prefs = Preconditions.checkNotNull(prefs);
  }

}
