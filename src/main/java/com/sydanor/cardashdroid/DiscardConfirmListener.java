/*
 * Passes the positive button of the themes screen's discard dialog to
 * ActivityThemes.onDiscardConfirmed, with the dialog and button id unchanged.
 */
package com.sydanor.cardashdroid;

import android.content.DialogInterface;

/**
 * The discard dialog's positive button: leaves the themes screen.
 */
final class DiscardConfirmListener implements DialogInterface.OnClickListener {

    private final ActivityThemes activity;

    DiscardConfirmListener(ActivityThemes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDiscardConfirmed(dialog, which);
    }
}
