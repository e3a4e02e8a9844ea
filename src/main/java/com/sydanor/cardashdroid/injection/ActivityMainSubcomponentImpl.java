/*
 * Injects a DashboardFragment through ShortcutInjector, setting six values taken from the shared
 * AppComponent2. inject just runs injectMain and ignores the returned instance, since the fragment
 * is filled in place.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DashboardFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutInjector;

final class ActivityMainSubcomponentImpl implements AlbumSubcomponent {
    final AppComponent2 component;

    ActivityMainSubcomponentImpl(AppComponent2 component, ActivityMainSubcomponentBuilder builder) {
        this.component = component;
    }

    private DashboardFragment injectMain(DashboardFragment instance) {
        // Each setter gets the value shown here, whatever its name suggests: setShortcutIndex
        // receives the GPS manager, setAnalyticsTracker the event bus, and setLauncher the
        // shortcut DAO.
        ShortcutInjector.setShortcutIndex(instance, this.component.gpsManagerProvider.get());
        ShortcutInjector.setSpeedTracker(instance, this.component.speedTrackerProvider.get());
        // setDataSource gets the result of the component's provideLifecycleHelper method, not a
        // provider field.
        ShortcutInjector.setDataSource(instance, this.component.provideLifecycleHelper());
        ShortcutInjector.setAnalyticsTracker(instance, this.component.eventBusProvider.get());
        ShortcutInjector.setLauncher(instance, this.component.shortcutDaoProvider.get());
        ShortcutInjector.setIconRepository(instance, this.component.iconRepositoryProvider.get());
        return instance;
    }

    @Override
    public void inject(DashboardFragment instance) {
        this.injectMain(instance);
    }
}
