/*
 * Dialog button handler that passes the SMS settings fragment to its notification-apps-disabled
 * routine, whichever button is pressed.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {

    final SmsPreferenceFragment fragment;

    ResetClickListener(SmsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsPreferenceFragment.handleNotifAppsDisabled(fragment);
    }
}
