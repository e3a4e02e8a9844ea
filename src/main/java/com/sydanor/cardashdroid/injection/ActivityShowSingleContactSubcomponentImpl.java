/*
 * Created by ActivityShowSingleContactSubcomponentBuilder. It holds the shared AppComponent2, and
 * on each inject call it passes that component's GPS manager into the given activity through
 * BaseActivityInjector.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityShowSingleContact;
import com.sydanor.cardashdroid.BaseActivityInjector;

/**
 * Injects ActivityShowSingleContact using only the component's gpsManagerProvider.
 */
final class ActivityShowSingleContactSubcomponentImpl implements ShowSingleContactSubcomponentBuilder {
    final AppComponent2 component;

    ActivityShowSingleContactSubcomponentImpl(AppComponent2 component, ActivityShowSingleContactSubcomponentBuilder builder) {
        this.component = component;
    }

    private ActivityShowSingleContact injectContact(ActivityShowSingleContact instance) {
        // gpsManagerProvider.get() runs on every injection, so each injected activity receives
        // what the provider yields at that moment.
        BaseActivityInjector.injectUserGpsManager(instance, this.component.gpsManagerProvider.get());
        return instance;
    }

    @Override
    public void inject(ActivityShowSingleContact instance) {
        this.injectContact(instance);
    }
}
