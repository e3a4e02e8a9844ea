/*
 * Dialog button handler that passes the SMS settings fragment to its notification-apps-disabled
 * routine, whichever button index arrives.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final SmsPreferenceFragment fragment;

    DismissClickListener(SmsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsPreferenceFragment.handleNotifAppsDisabled(fragment);
    }
}
