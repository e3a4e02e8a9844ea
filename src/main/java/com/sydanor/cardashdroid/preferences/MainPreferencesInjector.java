/*
 * Sets the package-visible event bus and location poll controller of a MainPreferences instance
 * from outside. The bus is read in onCreatePreferences, and the controller when the overlay toggle
 * changes.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.data.EventBus;

public final class MainPreferencesInjector {
    public static void setRepository(MainPreferences instance, EventBus repository) {
        instance.repository = repository;
    }

    public static void setOverlayController(MainPreferences instance, LocationPollControl overlayController) {
        instance.overlayController = overlayController;
    }
}
