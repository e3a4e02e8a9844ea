/*
 * Builds the ServiceSubcomponent for a PlacesFragment. seedInstance must first receive a non-null
 * fragment, and then build returns a DetailSubcomponentImpl tied to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.PlacesFragment;

import dagger.internal.Preconditions;

final class ActivityDetailSubcomponentBuilder extends ServiceSubcomponentBuilder {
    private PlacesFragment detail;
    final AppComponent2 component;

    ActivityDetailSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ServiceSubcomponent build() {
        // If seedInstance was never called, this throws with the message
        // "com.sydanor.cardashdroid.dashboard.PlacesFragment must be set".
        if (this.detail == null) {
            throw new IllegalStateException(PlacesFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(PlacesFragment instance) {
        // checkNotNull throws NullPointerException on null. A later call replaces the fragment
        // stored earlier.
        this.detail = Preconditions.checkNotNull(instance);
    }
}
