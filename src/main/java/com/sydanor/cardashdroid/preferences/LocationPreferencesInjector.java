/*
 * Sets the package-visible event bus field of a LocationPreferences instance from outside the
 * class.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.data.EventBus;

public final class LocationPreferencesInjector {
    public static void setRepository(LocationPreferences instance, EventBus repository) {
        instance.repository = repository;
    }
}
