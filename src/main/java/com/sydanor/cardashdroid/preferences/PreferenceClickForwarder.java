/*
 * Passes a click on the preference to the NotificationPreferences fragment's onOpenSettingsClick,
 * returning its answer on whether the click was handled.
 */
package com.sydanor.cardashdroid.preferences;

import android.support.v7.preference.Preference;

/**
 * Forwards clicks on the SMS settings entry to onOpenSettingsClick.
 */
final class PreferenceClickForwarder implements Preference.OnPreferenceClickListener {

    private final NotificationPreferences fragment;

    PreferenceClickForwarder(NotificationPreferences fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onOpenSettingsClick(preference);
    }
}
