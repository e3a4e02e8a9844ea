/*
 * Injects a MainDashboard from the providers of the AppComponent2: inject delegates to
 * injectMainDashboard, which sets the base GpsManager, then the dashboard's own GpsManager, then
 * its EventBus and its ScreenRepository.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.MainDashboardMembersInjector;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.screen.ScreenRepository;

final class MainDashboardSubcomponent implements MainDashboardInjector {
    final AppComponent2 component;
    MainDashboardSubcomponent(AppComponent2 component, MainDashboardBuilder mainDashboard) {
        this.component = component;
    }

    private MainDashboard injectMainDashboard(MainDashboard mainDashboard) {
        // gpsManagerProvider is read twice, once for the base field and once for
        // MainDashboard's own GpsManager. Whether both get one instance depends on that provider's
        // scoping.
        BaseActivityInjector.injectUserGpsManager(mainDashboard, (GpsManager) this.component.gpsManagerProvider.get());
        MainDashboardMembersInjector.setGpsManager(mainDashboard, (GpsManager) this.component.gpsManagerProvider.get());
        // EventBus and ScreenRepository each come from their own provider; each result is cast, so
        // a binding of the wrong type throws ClassCastException at inject time.
        MainDashboardMembersInjector.setEventBus(mainDashboard, (EventBus) this.component.eventBusProvider.get());
        MainDashboardMembersInjector.setScreenRepository(mainDashboard, (ScreenRepository) this.component.screenRepositoryProvider.get());
        // Returns the same instance it was given, with all four fields set.
        return mainDashboard;
    }

    @Override
    public void inject(MainDashboard mainDashboard) {
        injectMainDashboard(mainDashboard);
    }
}
