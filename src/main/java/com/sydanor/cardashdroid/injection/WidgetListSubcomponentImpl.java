/*
 * Acts as the WidgetHostSubcomponent for a CompassFragment. It holds the AppComponent2 reference,
 * and inject changes nothing on the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.CompassFragment;

final class WidgetListSubcomponentImpl implements WidgetHostSubcomponent {
    final AppComponent2 component;

    WidgetListSubcomponentImpl(AppComponent2 component, WidgetListSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(CompassFragment instance) {
    }
}
