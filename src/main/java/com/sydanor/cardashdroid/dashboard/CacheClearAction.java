/*
 * An Rx Action0 callback that, when invoked, forwards to the owning ScreenSettingsFragment through
 * its static access$observeScreens helper.
 */
package com.sydanor.cardashdroid.dashboard;

final class CacheClearAction implements rx.functions.Action0 {
    final ScreenSettingsFragment owner;

    CacheClearAction(ScreenSettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void call() {
        ScreenSettingsFragment.access$observeScreens(this.owner);
    }
}
