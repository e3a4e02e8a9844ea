package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.billing.PurchaseManager;
import com.sydanor.cardashdroid.preferences.ActivitySettings;
import com.sydanor.cardashdroid.preferences.SettingsInjector;

/**
 * Injects ActivitySettings members from providers held by the shared AppComponent2. It keeps no
 * state apart from that component.
 */
final class ActivitySettingsSubcomponentImpl implements ActivitySettingsSubcomponent {
    final AppComponent2 component;

    ActivitySettingsSubcomponentImpl(AppComponent2 component, ActivitySettingsSubcomponentBuilder builder) {
        this.component = component;
    }

    private ActivitySettings injectSettings(ActivitySettings instance) {
        // Both values are fetched from their providers on every injection:
        // gpsManagerProvider for the GPS manager and eventBusProvider for the purchase manager.
        BaseActivityInjector.injectUserGpsManager(instance, this.component.gpsManagerProvider.get());
        SettingsInjector.injectPresenter(instance, new PurchaseManager(this.component.eventBusProvider.get()));
        return instance;
    }

    @Override
    public void inject(ActivitySettings instance) {
        this.injectSettings(instance);
    }
}
