/*
 * Rx action that receives a permission result for the SMS settings fragment. When the permission
 * is granted, it ticks the fragment's SMS enable checkbox and shows the enabled summary. When it
 * is denied, it shows a long toast and leaves the checkbox as it was.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;

final class SpeedLimitResultCallback<T> implements rx.functions.Action1<Boolean> {

    final SmsPreferenceFragment fragment;

    SpeedLimitResultCallback(SmsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Boolean it) {
        if (it) {
            // The click listener is cleared and the fragment becomes the change listener, so later
            // taps go through the fragment's change handling.
            SmsPreferenceFragment.getEnableSms(fragment).setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
            SmsPreferenceFragment.getEnableSms(fragment).setChecked(true);
            SmsPreferenceFragment.getEnableSms(fragment).setSummary(R.string.pref_sms_summary_enabled);
            SmsPreferenceFragment.getEnableSms(fragment).setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) fragment);

        } else {
            Toast.makeText((Context) fragment.getActivity(), R.string.notification_read_permission_denied, Toast.LENGTH_LONG).show();
        }
    }
}
