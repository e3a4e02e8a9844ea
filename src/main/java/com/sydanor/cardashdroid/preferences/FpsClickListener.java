/*
 * Click listener for the show-FPS preference: each click goes to
 * HiddenPreferencesFragment.onShowFpsClick, whose boolean goes back to the framework unchanged.
 */
package com.sydanor.cardashdroid.preferences;

import android.preference.Preference;

final class FpsClickListener implements Preference.OnPreferenceClickListener {

    private final HiddenPreferencesFragment fragment;

    FpsClickListener(HiddenPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onShowFpsClick(preference);
    }
}
