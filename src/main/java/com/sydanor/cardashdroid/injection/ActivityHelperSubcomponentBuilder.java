/*
 * Builds the ContactPickerSubcomponent for a CallHistoryFragment. Call seedInstance with a
 * non-null fragment first; build then creates an ActivityHelperSubcomponentImpl that shares this
 * builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;

import dagger.internal.Preconditions;

final class ActivityHelperSubcomponentBuilder extends ContactPickerSubcomponentBuilder {
    private CallHistoryFragment helper;
    final AppComponent2 component;

    ActivityHelperSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ContactPickerSubcomponent build() {
        // An unseeded builder fails here with IllegalStateException, whose message is the
        // CallHistoryFragment canonical name followed by " must be set".
        if (this.helper == null) {
            throw new IllegalStateException(CallHistoryFragment.class.getCanonicalName() + " must be set");
        }
        return new ActivityHelperSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(CallHistoryFragment instance) {
        // A null fragment is rejected at once by checkNotNull with a NullPointerException, not
        // later in build.
        this.helper = Preconditions.checkNotNull(instance);
    }
}
