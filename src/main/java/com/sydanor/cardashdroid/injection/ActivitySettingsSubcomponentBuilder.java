/*
 * Builds the ActivitySettingsSubcomponent for an ActivitySettings. A non-null activity must be
 * seeded before build, which then creates an ActivitySettingsSubcomponentImpl over the shared
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.ActivitySettings;

import dagger.internal.Preconditions;

final class ActivitySettingsSubcomponentBuilder extends ActivitySettingsSubcomponentBuilder2 {
    private ActivitySettings settings;
    final AppComponent2 component;

    ActivitySettingsSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ActivitySettingsSubcomponent build() {
        // Throws IllegalStateException, "com.sydanor.cardashdroid.preferences.ActivitySettings
        // must be set", when seedInstance was never called.
        if (this.settings == null) {
            throw new IllegalStateException(ActivitySettings.class.getCanonicalName() + " must be set");
        }
        return new ActivitySettingsSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(ActivitySettings instance) {
        // A null activity causes an immediate NullPointerException from checkNotNull. A later call
        // replaces the stored one.
        this.settings = Preconditions.checkNotNull(instance);
    }
}
