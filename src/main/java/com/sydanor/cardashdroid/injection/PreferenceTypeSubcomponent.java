/*
 * Injects DonationPreferences and is exposed as PreferenceTimeSubcomponent: inject delegates to
 * injectPreferenceType, which reads eventBusProvider from the AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.preferences.DonationPreferences;
import com.sydanor.cardashdroid.preferences.DonationPreferencesInjector;

final class PreferenceTypeSubcomponent implements PreferenceTimeSubcomponent {
  final AppComponent2 component;

  /**
   * Only the component is kept; each value it injects is fetched from that component's providers
   * at inject time.
   */
  PreferenceTypeSubcomponent(AppComponent2 comp_, PreferenceTypeBuilder _tc) {
    this.component = comp_;
  }

  /**
   * DonationPreferences gets only the EventBus, through setRepository. eventBusProvider must
   * yield an EventBus or the cast throws.
   */
  private DonationPreferences injectPreferenceType(DonationPreferences preferences) {
    DonationPreferencesInjector.setRepository(preferences, (EventBus) this.component.eventBusProvider.get());
    // Returns the same preferences instance it was given.
    return preferences;
  }

  @Override
  public void inject(DonationPreferences _dp) {
    injectPreferenceType(_dp);
  }
}
