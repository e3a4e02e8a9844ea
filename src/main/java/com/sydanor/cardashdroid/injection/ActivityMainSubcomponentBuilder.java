/*
 * Builds the AlbumSubcomponent for a DashboardFragment. seedInstance needs a non-null fragment
 * before build, which returns an ActivityMainSubcomponentImpl tied to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DashboardFragment;

import dagger.internal.Preconditions;

final class ActivityMainSubcomponentBuilder extends AlbumSubcomponentBuilder {
    private DashboardFragment main;
    final AppComponent2 component;

    ActivityMainSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public AlbumSubcomponent build() {
        // Calling build without seeding throws IllegalStateException, for example
        // "com.sydanor.cardashdroid.dashboard.DashboardFragment must be set".
        if (this.main == null) {
            throw new IllegalStateException(DashboardFragment.class.getCanonicalName() + " must be set");
        }
        return new ActivityMainSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(DashboardFragment instance) {
        // Null is refused here with a NullPointerException from checkNotNull.
        this.main = Preconditions.checkNotNull(instance);
    }
}
