/*
 * Builds the WidgetHostSubcomponent for a CompassFragment. seedInstance must receive a non-null
 * fragment before build returns a WidgetListSubcomponentImpl bound to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.widgets.CompassFragment;

import dagger.internal.Preconditions;

final class WidgetListSubcomponentBuilder extends WidgetHostSubcomponentBuilder {
    private CompassFragment widgetList;
    final AppComponent2 component;

    WidgetListSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public WidgetHostSubcomponent build() {
        // Throws IllegalStateException, "com.sydanor.cardashdroid.widgets.CompassFragment must be
        // set", when nothing was seeded.
        if (this.widgetList == null) {
            throw new IllegalStateException(CompassFragment.class.getCanonicalName() + " must be set");
        }
        return new WidgetListSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(CompassFragment instance) {
        // A null fragment is refused immediately with a NullPointerException from checkNotNull.
        this.widgetList = Preconditions.checkNotNull(instance);
    }
}
