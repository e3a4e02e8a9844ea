/*
 * Acts as the ContactPickerSubcomponent for a CallHistoryFragment. It keeps the AppComponent2
 * reference, and its inject call leaves the fragment unchanged.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;

final class ActivityHelperSubcomponentImpl implements ContactPickerSubcomponent {
    final AppComponent2 component;

    ActivityHelperSubcomponentImpl(AppComponent2 component, ActivityHelperSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(CallHistoryFragment instance) {
    }
}
