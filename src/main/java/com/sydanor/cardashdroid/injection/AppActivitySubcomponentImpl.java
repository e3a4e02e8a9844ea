/*
 * Injects the BaseActivity passed to inject with the GPS manager from the shared AppComponent2,
 * using BaseActivityInjector.injectUserGpsManager.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class AppActivitySubcomponentImpl implements AppActivitySubcomponent {
    final AppComponent2 component;

    AppActivitySubcomponentImpl(AppComponent2 component, AppActivitySubcomponentBuilderImpl builder) {
        this.component = component;
    }

    private BaseActivity injectActivity(BaseActivity instance) {
        // gpsManagerProvider is read on every inject call.
        BaseActivityInjector.injectUserGpsManager(instance, this.component.gpsManagerProvider.get());
        return instance;
    }

    /**
     * The activity is changed in place, so inject discards what injectActivity returns.
     */
    @Override
    public void inject(BaseActivity instance) {
        this.injectActivity(instance);
    }
}
