/*
 * Assigns the given EventBus to a NotificationPreferences instance's repository field.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.data.EventBus;

public final class SettingsFieldSetter {
    public static void setFields(NotificationPreferences instance, EventBus repository) {
        instance.repository = repository;
    }
}
