package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.preferences.LocationPreferences;
import com.sydanor.cardashdroid.preferences.LocationPreferencesInjector;

final class PreferenceSubcomponent implements PreferenceFragmentSubcomponent {
  final AppComponent2 component;

  PreferenceSubcomponent(AppComponent2 types, PreferenceBuilder _pc) {
    this.component = types;
  }

  /**
   * setRepository here receives the EventBus from eventBusProvider, not a repository type. The
   * cast fails if that binding changes type.
   */
  private LocationPreferences injectPreference(LocationPreferences preferences) {
    LocationPreferencesInjector.setRepository(preferences, (EventBus) this.component.eventBusProvider.get());
    return preferences;
  }

  @Override
  public void inject(LocationPreferences _lp) {
    injectPreference(_lp);
  }
}
