/*
 * Builds the ActivityThemesSubcomponent for an ActivityThemes. seedInstance needs a non-null
 * activity, and build then creates an ActivityThemesSubcomponentImpl tied to the shared
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityThemes;

import dagger.internal.Preconditions;

final class ActivityThemesSubcomponentBuilder extends ActivityThemesSubcomponentBuilder2 {
    private ActivityThemes themes;
    final AppComponent2 component;

    ActivityThemesSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ActivityThemesSubcomponent build() {
        // When nothing was seeded, build throws IllegalStateException with
        // "com.sydanor.cardashdroid.ActivityThemes must be set".
        if (this.themes == null) {
            throw new IllegalStateException(ActivityThemes.class.getCanonicalName() + " must be set");
        }
        return new ActivityThemesSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(ActivityThemes instance) {
        // A null activity is refused right here by checkNotNull with a NullPointerException.
        this.themes = Preconditions.checkNotNull(instance);
    }
}
