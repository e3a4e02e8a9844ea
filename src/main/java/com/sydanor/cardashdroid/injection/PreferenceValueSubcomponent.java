package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.preferences.MainPreferences;
import com.sydanor.cardashdroid.preferences.MainPreferencesInjector;

final class PreferenceValueSubcomponent implements PreferenceVolumeSubcomponent {
  final AppComponent2 component;

  PreferenceValueSubcomponent(AppComponent2 comp_, PreferenceValueBuilder _vc) {
    this.component = comp_;
  }

  /**
   * The overlay controller is set before the repository. The controller is a LocationPollControl
   * from locationPollControlProvider, and setRepository takes the EventBus from eventBusProvider.
   */
  private MainPreferences injectPreferenceValue(MainPreferences preferences) {
    MainPreferencesInjector.setOverlayController(preferences, (LocationPollControl) this.component.locationPollControlProvider.get());
    MainPreferencesInjector.setRepository(preferences, (EventBus) this.component.eventBusProvider.get());
    return preferences;
  }

  @Override
  public void inject(MainPreferences _mp) {
    injectPreferenceValue(_mp);
  }
}
