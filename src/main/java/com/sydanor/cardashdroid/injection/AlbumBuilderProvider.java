/*
 * javax.inject.Provider whose get builds a new ActivityMainSubcomponentBuilder on the held
 * component at each call and returns it typed as an AlbumSubcomponentBuilder.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class AlbumBuilderProvider implements Provider {
    final AppComponent2 component;

    AlbumBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    public AlbumSubcomponentBuilder createBuilder() {
        return new ActivityMainSubcomponentBuilder(this.component);
    }

    @Override
    public Object get() {
        return this.createBuilder();
    }
}
