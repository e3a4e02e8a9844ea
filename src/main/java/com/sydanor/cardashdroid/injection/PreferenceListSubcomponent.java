/*
 * Injects an SmsPreferenceFragment with the EventBus. It implements PreferenceListSubcomponent2
 * and reaches the bus through the AppComponent2 passed in by PreferenceListBuilder.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.preferences.NotificationPreferencesInjector;
import com.sydanor.cardashdroid.preferences.SmsPreferenceFragment;

final class PreferenceListSubcomponent implements PreferenceListSubcomponent2 {
  final AppComponent2 component;

  PreferenceListSubcomponent(AppComponent2 component, PreferenceListBuilder _p) {
    this.component = component;
  }

  /**
   * SmsPreferenceFragment is injected through NotificationPreferencesInjector, whose setRepository
   * takes the EventBus cast from eventBusProvider.
   */
  private SmsPreferenceFragment injectPreferenceList(SmsPreferenceFragment fragment) {
    // If eventBusProvider is bound to another type, this cast throws ClassCastException.
    NotificationPreferencesInjector.setRepository(fragment, (EventBus) this.component.eventBusProvider.get());
    return fragment;
  }

  @Override
  public void inject(SmsPreferenceFragment _npf) {
    injectPreferenceList(_npf);
  }
}
