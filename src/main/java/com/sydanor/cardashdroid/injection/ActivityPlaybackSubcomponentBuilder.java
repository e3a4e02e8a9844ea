/*
 * Builds the ReceiverSubcomponent for a MapSearchFragment. seedInstance must supply a non-null
 * fragment, and build then returns a MapSearchFragmentSubcomponent made from the shared
 * AppComponent2 and this builder.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.MapSearchFragment;

import dagger.internal.Preconditions;

final class ActivityPlaybackSubcomponentBuilder extends ReceiverSubcomponentBuilder {
    private MapSearchFragment playback;
    final AppComponent2 component;

    ActivityPlaybackSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ReceiverSubcomponent build() {
        // Without a seeded fragment this throws IllegalStateException with
        // "com.sydanor.cardashdroid.dashboard.MapSearchFragment must be set".
        if (this.playback == null) {
            throw new IllegalStateException(MapSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new MapSearchFragmentSubcomponent(this.component, this);
    }

    @Override
    public void seedInstance(MapSearchFragment instance) {
        // A null argument fails right away with a NullPointerException from checkNotNull.
        this.playback = Preconditions.checkNotNull(instance);
    }
}
