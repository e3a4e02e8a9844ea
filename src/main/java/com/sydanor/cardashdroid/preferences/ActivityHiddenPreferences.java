package com.sydanor.cardashdroid.preferences;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts the hidden diagnostics screen, reached by tapping the device model nine times.
 */
public class ActivityHiddenPreferences extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HiddenPreferencesFragment()).commit();
        }
    }
}
