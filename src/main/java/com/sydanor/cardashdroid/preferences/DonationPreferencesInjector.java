/*
 * Sets the package-visible event bus field of a DonationPreferences instance from outside the
 * class.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.data.EventBus;

public final class DonationPreferencesInjector {
    public static void setRepository(DonationPreferences instance, EventBus repository) {
        instance.repository = repository;
    }
}
