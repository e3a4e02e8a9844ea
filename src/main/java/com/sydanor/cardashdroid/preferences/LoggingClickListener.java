/*
 * Click listener for the logging preference: each click goes to
 * HiddenPreferencesFragment.onLoggingClick, whose boolean goes back to the framework unchanged.
 */
package com.sydanor.cardashdroid.preferences;

import android.preference.Preference;

final class LoggingClickListener implements Preference.OnPreferenceClickListener {

    private final HiddenPreferencesFragment fragment;

    LoggingClickListener(HiddenPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onLoggingClick(preference);
    }
}
