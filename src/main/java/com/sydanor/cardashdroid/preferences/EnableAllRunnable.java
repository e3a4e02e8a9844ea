/*
 * Delayed task that HiddenPreferencesFragment.onCreate posts for one second later; running it
 * enables every preference that fragment holds.
 */
package com.sydanor.cardashdroid.preferences;

final class EnableAllRunnable implements Runnable {

    private final HiddenPreferencesFragment fragment;

    EnableAllRunnable(HiddenPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.enableAllPrefs();
    }
}
