/*
 * Acts as the ContactDetailSubcomponent for a DialerFragment. It keeps the AppComponent2
 * reference, and inject makes no changes to the fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DialerFragment;

final class ActivityPlayerSubcomponentImpl implements ContactDetailSubcomponent {
    final AppComponent2 component;

    ActivityPlayerSubcomponentImpl(AppComponent2 component, ActivityPlayerSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(DialerFragment instance) {
    }
}
