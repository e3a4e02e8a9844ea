/*
 * Drives the map dialog's countdown. Each run decrements secondsLeft, shows the new value and
 * reposts itself one second later through the dialog's Handler.
 */
package com.sydanor.cardashdroid.dashboard;

class MapCountdownTicker implements Runnable {

    final LocationMapDialog dialog;

    MapCountdownTicker(LocationMapDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // From 10 with an immediate first post, this branch runs about nine seconds in. It
        // launches unless already confirmed, and dismissAllowingStateLoss does not throw if state
        // was saved.
        if (dialog.secondsLeft == 1) {
            dialog.handler.removeCallbacks(this);
            if (!dialog.confirmed) { //Take no action when the navigation button was clicked explicitly
                dialog.launchNavigation(dialog.navigation);
            }

            dialog.dismissAllowingStateLoss();

        } else {
            dialog.secondsLeft--;
            dialog.countdownView.setText(String.valueOf(dialog.secondsLeft));
            dialog.handler.postDelayed(this, 1000);
        }
    }
}
