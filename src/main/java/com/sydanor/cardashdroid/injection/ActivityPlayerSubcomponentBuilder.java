/*
 * Builds the ContactDetailSubcomponent for a DialerFragment. Seed a non-null fragment first; build
 * then creates an ActivityPlayerSubcomponentImpl sharing the same AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DialerFragment;

import dagger.internal.Preconditions;

final class ActivityPlayerSubcomponentBuilder extends ContactDetailSubcomponentBuilder {
    private DialerFragment player;
    final AppComponent2 component;

    ActivityPlayerSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ContactDetailSubcomponent build() {
        // If seedInstance was skipped, build throws IllegalStateException whose message is the
        // DialerFragment canonical name plus " must be set".
        if (this.player == null) {
            throw new IllegalStateException(DialerFragment.class.getCanonicalName() + " must be set");
        }
        return new ActivityPlayerSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(DialerFragment instance) {
        // checkNotNull throws NullPointerException for null. Otherwise the latest fragment is
        // stored.
        this.player = Preconditions.checkNotNull(instance);
    }
}
