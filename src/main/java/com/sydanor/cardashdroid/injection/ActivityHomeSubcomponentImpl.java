/*
 * Fills a FolderNameDialog through ShortcutFragmentInjector with five values from the shared
 * AppComponent2: the event bus, the shortcut DAO, the view-model factory, a shortcut view model
 * and the icon repository. inject runs this and drops the returned dialog, because the dialog is
 * changed in place.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.FolderNameDialog;
import com.sydanor.cardashdroid.dashboard.ShortcutFragmentInjector;

final class ActivityHomeSubcomponentImpl implements HostFragmentSubcomponent {
    final AppComponent2 component;

    ActivityHomeSubcomponentImpl(AppComponent2 component, ActivityHomeSubcomponentBuilder builder) {
        this.component = component;
    }

    private FolderNameDialog injectActivity(FolderNameDialog instance) {
        ShortcutFragmentInjector.injectEventBus(instance, this.component.eventBusProvider.get());
        ShortcutFragmentInjector.injectShortcutRepository(instance, this.component.shortcutDaoProvider.get());
        ShortcutFragmentInjector.injectViewModelFactory(instance, this.component.viewModelFactoryProvider.get());
        // The other four values come from provider fields, but the view model comes from calling
        // createShortcutViewModel on the component.
        ShortcutFragmentInjector.injectViewModel(instance, this.component.createShortcutViewModel());
        ShortcutFragmentInjector.injectIconRepository(instance, this.component.iconRepositoryProvider.get());
        return instance;
    }

    @Override
    public void inject(FolderNameDialog instance) {
        this.injectActivity(instance);
    }
}
