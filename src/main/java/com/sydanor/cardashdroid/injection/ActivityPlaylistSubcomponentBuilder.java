/*
 * Builds the DialerSubcomponent for an IconPickerFragment. seedInstance stores a non-null
 * fragment, after which build returns an ActivityPlaylistSubcomponentImpl bound to the shared
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.IconPickerFragment;

import dagger.internal.Preconditions;

final class ActivityPlaylistSubcomponentBuilder extends DialerSubcomponentBuilder {
    private IconPickerFragment playlistActivity;
    final AppComponent2 component;

    ActivityPlaylistSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public DialerSubcomponent build() {
        // An unseeded builder throws IllegalStateException, for example
        // "com.sydanor.cardashdroid.dashboard.IconPickerFragment must be set".
        if (this.playlistActivity == null) {
            throw new IllegalStateException(IconPickerFragment.class.getCanonicalName() + " must be set");
        }
        return new ActivityPlaylistSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(IconPickerFragment instance) {
        // Null is rejected at once by checkNotNull with a NullPointerException, so the check in
        // build only catches a missing call.
        this.playlistActivity = Preconditions.checkNotNull(instance);
    }
}
