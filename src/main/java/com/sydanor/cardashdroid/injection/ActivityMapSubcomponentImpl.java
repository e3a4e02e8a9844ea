/*
 * Injects a ContactsGridFragment with one value, the contact action repository from the shared
 * AppComponent2, passed through CallListBinder.setModel.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.CallListBinder;
import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;

final class ActivityMapSubcomponentImpl implements SettingsFragmentSubcomponent {
    final AppComponent2 component;

    ActivityMapSubcomponentImpl(AppComponent2 component, ActivityMapSubcomponentBuilder builder) {
        this.component = component;
    }

    private ContactsGridFragment injectMap(ContactsGridFragment instance) {
        // setModel receives the value of contactActionRepositoryProvider, which is fetched again
        // on every inject call.
        CallListBinder.setModel(instance, this.component.contactActionRepositoryProvider.get());
        return instance;
    }

    /**
     * inject discards the fragment returned by injectMap, because the same object was changed in
     * place.
     */
    @Override
    public void inject(ContactsGridFragment instance) {
        this.injectMap(instance);
    }
}
