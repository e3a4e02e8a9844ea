/*
 * Builds the Bluetooth settings screen from its XML. The no-device entry is greyed out when the
 * phone has no Bluetooth adapter, and tapping the analyzer entry opens the analyzer dialog
 * activity.
 */
package com.sydanor.cardashdroid.preferences;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.sydanor.cardashdroid.R;

public class BluetoothPreferences extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.pref_bluetooth);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter returns null on hardware without Bluetooth, so on such devices this
        // entry stays disabled.
        findPreference(getString(R.string.pref_no_bluetooth_device)).setEnabled(adapter != null);
        findPreference(getString(R.string.pref_bluetooth_analyzer)).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_bluetooth_analyzer))) {
            startActivity(new Intent(getActivity(), PreferenceBluetoothDialog.class));
        }

        // Every click is reported as handled, including clicks on keys other than the analyzer.
        return true;
    }
}
