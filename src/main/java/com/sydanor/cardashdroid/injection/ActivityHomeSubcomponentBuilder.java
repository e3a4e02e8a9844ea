/*
 * Builds the HostFragmentSubcomponent for a FolderNameDialog. seedInstance stores the non-null
 * dialog, and build then returns an ActivityHomeSubcomponentImpl bound to the same AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.FolderNameDialog;

import dagger.internal.Preconditions;

final class ActivityHomeSubcomponentBuilder extends HostFragmentSubcomponentBuilder {
    private FolderNameDialog activity;
    final AppComponent2 component;

    ActivityHomeSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public HostFragmentSubcomponent build() {
        // When no dialog was seeded, build throws IllegalStateException reading
        // "com.sydanor.cardashdroid.dashboard.FolderNameDialog must be set".
        if (this.activity == null) {
            throw new IllegalStateException(FolderNameDialog.class.getCanonicalName() + " must be set");
        }
        return new ActivityHomeSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(FolderNameDialog instance) {
        // checkNotNull turns a null dialog into an immediate NullPointerException. Repeated calls
        // keep only the last dialog.
        this.activity = Preconditions.checkNotNull(instance);
    }
}
