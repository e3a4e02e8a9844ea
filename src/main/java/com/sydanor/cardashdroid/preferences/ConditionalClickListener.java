/*
 * Dialog button handler for the SMS settings fragment. It refreshes the notification-apps state
 * only when the fragment's SMS permission check passes; otherwise it does nothing.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;

final class ConditionalClickListener implements DialogInterface.OnClickListener {

    final SmsPreferenceFragment fragment;

    ConditionalClickListener(SmsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (SmsPreferenceFragment.checkSmsPermissions(fragment)) {
            SmsPreferenceFragment.refreshNotifAppsState(fragment);
        }
    }
}
