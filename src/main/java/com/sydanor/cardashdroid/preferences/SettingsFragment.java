package com.sydanor.cardashdroid.preferences;

import android.os.Bundle;

import com.sydanor.cardashdroid.R;

/**
 * The first page of the settings: one entry per settings screen.
 */
public class SettingsFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_headers);
    }
}
