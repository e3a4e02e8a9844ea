/*
 * Builds the CreatePlaylistSubcomponent for a CreatePlaylist. Seed a non-null instance first;
 * build then returns a CreatePlaylistSubcomponentImpl bound to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.CreatePlaylist;

import dagger.internal.Preconditions;

final class CreatePlaylistSubcomponentBuilder extends CreatePlaylistSubcomponentBuilder2 {
    private CreatePlaylist playlist;
    final AppComponent2 component;

    CreatePlaylistSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public CreatePlaylistSubcomponent build() {
        // Without a seed, build throws IllegalStateException with the CreatePlaylist canonical
        // name followed by " must be set".
        if (this.playlist == null) {
            throw new IllegalStateException(CreatePlaylist.class.getCanonicalName() + " must be set");
        }
        return new CreatePlaylistSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(CreatePlaylist instance) {
        // checkNotNull throws NullPointerException when given null. Repeated calls overwrite the
        // field.
        this.playlist = Preconditions.checkNotNull(instance);
    }
}
