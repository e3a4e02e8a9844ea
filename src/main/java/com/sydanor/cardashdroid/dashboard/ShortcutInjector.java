/*
 * Static setters that assign collaborators straight into package-visible fields of a
 * DashboardFragment, one field per method, with no checks or defaults. Several method names differ
 * from the field they fill; for example setShortcutIndex stores the GpsManager as userGpsManager
 * and setDataSource stores the address lookup control as streetGeoCodeManager.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.AddressLookupControl;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.SpeedTracker;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;

public final class ShortcutInjector {
    public static final void setAnalyticsTracker(DashboardFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static final void setDataSource(DashboardFragment fragment, AddressLookupControl addressLookupControl) {
        fragment.streetGeoCodeManager = addressLookupControl;
    }

    public static final void setIconRepository(DashboardFragment fragment, IconRepository iconRepository) {
        fragment.iconRepository = iconRepository;
    }

    public static final void setLauncher(DashboardFragment fragment, ShortcutDao2 shortcutDao) {
        fragment.shortcutRepository = shortcutDao;
    }

    public static final void setShortcutIndex(DashboardFragment fragment, GpsManager gpsManager) {
        fragment.userGpsManager = gpsManager;
    }

    public static final void setSpeedTracker(DashboardFragment fragment, SpeedTracker speedTracker) {
        fragment.speedManager = speedTracker;
    }
}
