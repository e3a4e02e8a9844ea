/*
 * Passes a dialog button click, with the dialog and the button's which value, to the
 * NotificationPreferences fragment's onConfirmClick.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;

/**
 * Forwards the Google voice dialog's button to onConfirmClick.
 */
final class DialogClickForwarder implements DialogInterface.OnClickListener {

    private final NotificationPreferences fragment;

    DialogClickForwarder(NotificationPreferences fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onConfirmClick(dialog, which);
    }
}
