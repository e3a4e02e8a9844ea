/*
 * javax.inject.Provider whose get builds a new CreatePlaylistSubcomponentBuilder on the held
 * component at each call and returns it typed as a CreatePlaylistSubcomponentBuilder2.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class CreatePlaylistBuilderProvider implements Provider {
    final AppComponent2 component;

    CreatePlaylistBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    public CreatePlaylistSubcomponentBuilder2 createBuilder() {
        return new CreatePlaylistSubcomponentBuilder(this.component);
    }

    @Override
    public Object get() {
        return this.createBuilder();
    }
}
