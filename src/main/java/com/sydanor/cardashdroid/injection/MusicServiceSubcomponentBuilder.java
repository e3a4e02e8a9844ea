/*
 * Builds the PlayerSubcomponent for a PlayerFragment. seedInstance must store a non-null fragment
 * before build returns a MusicServiceSubcomponentImpl tied to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.PlayerFragment;

import dagger.internal.Preconditions;

final class MusicServiceSubcomponentBuilder extends PlayerSubcomponentBuilder {
    private PlayerFragment musicService;
    final AppComponent2 component;

    MusicServiceSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public PlayerSubcomponent build() {
        // An unseeded builder throws IllegalStateException with
        // "com.velsavan.muscplayer.PlayerFragment must be set".
        if (this.musicService == null) {
            throw new IllegalStateException(PlayerFragment.class.getCanonicalName() + " must be set");
        }
        return new MusicServiceSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(PlayerFragment instance) {
        // Null is rejected at once by checkNotNull with a NullPointerException.
        this.musicService = Preconditions.checkNotNull(instance);
    }
}
