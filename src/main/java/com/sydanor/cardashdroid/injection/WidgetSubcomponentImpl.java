/*
 * Acts as the WidgetSubcomponent for a BatteryFragment. It keeps the AppComponent2 reference, and
 * inject makes no changes to the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.BatteryFragment;

final class WidgetSubcomponentImpl implements WidgetSubcomponent {
    final AppComponent2 component;

    WidgetSubcomponentImpl(AppComponent2 component, WidgetSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(BatteryFragment instance) {
    }
}
