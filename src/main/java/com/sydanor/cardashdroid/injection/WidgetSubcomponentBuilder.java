/*
 * Builds the WidgetSubcomponent for a BatteryFragment. Seed a non-null fragment; build then
 * creates a WidgetSubcomponentImpl sharing the same AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.BatteryFragment;

import dagger.internal.Preconditions;

final class WidgetSubcomponentBuilder extends WidgetSubcomponentBuilder2 {
    private BatteryFragment widget;
    final AppComponent2 component;

    WidgetSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public WidgetSubcomponent build() {
        // An unseeded builder throws IllegalStateException with
        // "com.sydanor.cardashdroid.widgets.BatteryFragment must be set".
        if (this.widget == null) {
            throw new IllegalStateException(BatteryFragment.class.getCanonicalName() + " must be set");
        }
        return new WidgetSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(BatteryFragment instance) {
        // checkNotNull rejects null with a NullPointerException. A later call replaces the stored
        // fragment.
        this.widget = Preconditions.checkNotNull(instance);
    }
}
