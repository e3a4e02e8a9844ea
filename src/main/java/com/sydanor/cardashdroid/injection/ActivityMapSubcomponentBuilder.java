/*
 * Builds the SettingsFragmentSubcomponent for a ContactsGridFragment. A non-null fragment must be
 * seeded first; build then creates an ActivityMapSubcomponentImpl on the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;

import dagger.internal.Preconditions;

final class ActivityMapSubcomponentBuilder extends SettingsFragmentSubcomponentBuilder {
    private ContactsGridFragment map;
    final AppComponent2 component;

    ActivityMapSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public SettingsFragmentSubcomponent build() {
        // An unseeded builder throws IllegalStateException here, naming
        // "com.sydanor.cardashdroid.dashboard.ContactsGridFragment" in its message.
        if (this.map == null) {
            throw new IllegalStateException(ContactsGridFragment.class.getCanonicalName() + " must be set");
        }
        return new ActivityMapSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(ContactsGridFragment instance) {
        // checkNotNull rejects a null fragment with a NullPointerException. A second seed
        // overwrites the first.
        this.map = Preconditions.checkNotNull(instance);
    }
}
