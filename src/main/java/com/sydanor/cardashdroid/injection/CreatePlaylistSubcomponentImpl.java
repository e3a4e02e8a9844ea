/*
 * Injects a CreatePlaylist with the GPS manager from the shared AppComponent2, using
 * BaseActivityInjector as the activity subcomponents do.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.velsavan.muscplayer.CreatePlaylist;

final class CreatePlaylistSubcomponentImpl implements CreatePlaylistSubcomponent {
    final AppComponent2 component;

    CreatePlaylistSubcomponentImpl(AppComponent2 component, CreatePlaylistSubcomponentBuilder builder) {
        this.component = component;
    }

    private CreatePlaylist injectPlaylist(CreatePlaylist instance) {
        // The provider is read on each inject call, not once when this object is built.
        BaseActivityInjector.injectUserGpsManager(instance, this.component.gpsManagerProvider.get());
        return instance;
    }

    @Override
    public void inject(CreatePlaylist instance) {
        this.injectPlaylist(instance);
    }
}
