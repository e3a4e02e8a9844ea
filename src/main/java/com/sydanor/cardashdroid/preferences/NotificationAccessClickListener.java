/*
 * Dialog button handler that opens the system notification listener settings for a result with
 * request code 5. That result is delivered back to the SMS fragment's onActivityResult.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;
import android.content.Intent;

final class NotificationAccessClickListener implements DialogInterface.OnClickListener {

    final SmsPreferenceFragment fragment;

    NotificationAccessClickListener(SmsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivityForResult(
                    new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    , 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
