/*
 * Injects a NotificationPreferences instance by reading the shared event bus from AppComponent2
 * and handing it to SettingsFieldSetter.setFields.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.preferences.NotificationPreferences;
import com.sydanor.cardashdroid.preferences.SettingsFieldSetter;

final class PrefsActivityInjector implements NotificationPreferencesSubcomponentBuilder {
  final AppComponent2 component;

  PrefsActivityInjector(AppComponent2 component, PrefsActivityBuilder builder) {
    this.component = component;
  }

  private NotificationPreferences injectPrefs(NotificationPreferences instance) {
    // The event bus is fetched from the component's provider at each injection, not once when this
    // injector is built.
    SettingsFieldSetter.setFields(instance, (EventBus) component.eventBusProvider.get());
    return instance;
  }



  @Override
   public void inject(NotificationPreferences prefs) {
    injectPrefs(prefs);
  }
}
