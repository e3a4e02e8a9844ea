/*
 * Sets the package-visible event bus field of an SmsPreferenceFragment instance from outside the
 * class.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.data.EventBus;

public final class NotificationPreferencesInjector {
    public static void setRepository(SmsPreferenceFragment instance, EventBus repository) {
        instance.eventBus = repository;
    }
}
