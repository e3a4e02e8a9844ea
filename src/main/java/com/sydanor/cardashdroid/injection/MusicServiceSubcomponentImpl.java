/*
 * Acts as the PlayerSubcomponent for a PlayerFragment. It keeps the AppComponent2 reference, and
 * inject leaves the fragment unchanged.
 */
package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.PlayerFragment;

final class MusicServiceSubcomponentImpl implements PlayerSubcomponent {
    final AppComponent2 component;

    MusicServiceSubcomponentImpl(AppComponent2 component, MusicServiceSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(PlayerFragment instance) {
    }
}
