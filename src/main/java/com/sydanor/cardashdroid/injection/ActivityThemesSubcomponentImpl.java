/*
 * Injects an ActivityThemes through BaseActivityInjector, giving it the GPS manager from the
 * shared AppComponent2. AppActivitySubcomponentImpl and CreatePlaylistSubcomponentImpl use the
 * same single-value pattern.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityThemes;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class ActivityThemesSubcomponentImpl implements ActivityThemesSubcomponent {
    final AppComponent2 component;

    ActivityThemesSubcomponentImpl(AppComponent2 component, ActivityThemesSubcomponentBuilder builder) {
        this.component = component;
    }

    private ActivityThemes injectThemes(ActivityThemes instance) {
        // gpsManagerProvider is queried again on each injection.
        BaseActivityInjector.injectUserGpsManager(instance, this.component.gpsManagerProvider.get());
        return instance;
    }

    /**
     * inject ignores the value returned by injectThemes, because the activity is filled in place.
     */
    @Override
    public void inject(ActivityThemes instance) {
        this.injectThemes(instance);
    }
}
