/*
 * Positive-button handler for the dialog asking for notification access. It opens the system
 * notification-listener settings with request code 5, which PlayerFragment.onActivityResult
 * watches for.
 */
package com.velsavan.muscplayer;

import android.content.DialogInterface;
import android.content.Intent;

class NotificationAccessListener implements DialogInterface.OnClickListener {

    final PlayerFragment fragment;

    NotificationAccessListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 5);
        } catch (Exception x) {
            // The settings screen may not exist on a device; the failure is only logged.
            x.printStackTrace();
        }
    }
}
