/*
 * Hosts SettingsFragment in activity_content. Picking an entry that names a fragment goes through
 * onPreferenceStartFragment, which replaces the content and adds the change to the back stack.
 * Back and the toolbar's up arrow then return to the list. purchaseManager must be set before
 * onCreate, which starts it; onDestroy stops it.
 */
package com.sydanor.cardashdroid.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.sydanor.cardashdroid.ActionBarMode;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.billing.PurchaseManager;
import com.sydanor.cardashdroid.speech.ScreenName;

/**
 * The settings: the list of screens (SettingsFragment), each opened over it by its entry. The
 * dashboard starts this for a result and refreshes its music panel when it returns.
 */
public class ActivitySettings extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    PurchaseManager purchaseManager;

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place when BaseActivity's onCreate
        // runs.
        setActionBarMode(ActionBarMode.NO_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_tab);
        // The dark theme passes 0 for the toolbar colour; the light theme passes red.
        setupToolbar((Toolbar) findViewById(R.id.nav_action), R.string.settings, isDarkTheme() ? 0 : R.color.red_button);
        // After recreation the fragment manager restores the shown fragment and its back stack,
        // and replacing it again would lose the open sub-screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new SettingsFragment()).commit();
        }
        // RESULT_OK is returned whether or not anything changed.
        setResult(Activity.RESULT_OK);
        purchaseManager.start(this);
    }

    @Override
    protected void onDestroy() {
        purchaseManager.stop();
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // The fragment class name and its arguments both come from the chosen preference entry.
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), pref.getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment)
                .addToBackStack(null).commit();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like back: it leaves the open sub-screen, or finishes the activity from the
            // list.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
