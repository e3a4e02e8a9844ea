/*
 * javax.inject.Provider whose get builds a new MainDashboardBuilder on the held component at each
 * call and returns it typed as a MainDashboardSubcomponentBuilder.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class MainDashboardBuilderProvider implements Provider {
    final AppComponent2 component;

    MainDashboardBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    public MainDashboardSubcomponentBuilder createBuilder() {
        return new MainDashboardBuilder(this.component);
    }

    @Override
    public Object get() {
        return this.createBuilder();
    }
}
