package com.sydanor.cardashdroid;

import android.content.DialogInterface;

/**
 * The discard dialog's negative button: restarts the dashboard in the chosen themes.
 */
final class DiscardCancelListener implements DialogInterface.OnClickListener {

    private final ActivityThemes activity;

    DiscardCancelListener(ActivityThemes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDiscardCancelled(dialog, which);
    }
}
