/*
 * Click listener for the send-log preference: each click goes to
 * HiddenPreferencesFragment.onSendLogClick, which starts the dump report email and returns true.
 */
package com.sydanor.cardashdroid.preferences;

import android.preference.Preference;

final class SendLogClickListener implements Preference.OnPreferenceClickListener {

    private final HiddenPreferencesFragment fragment;

    SendLogClickListener(HiddenPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onSendLogClick(preference);
    }
}
