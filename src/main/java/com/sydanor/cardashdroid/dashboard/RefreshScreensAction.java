/*
 * Runs once every default screen insert has completed, and reloads both lists through the fragment
 * that the parent ScreenLoadAction holds.
 */
package com.sydanor.cardashdroid.dashboard;

import rx.functions.Action0;

final class RefreshScreensAction implements Action0 {
    final ScreenLoadAction parent;

    RefreshScreensAction(ScreenLoadAction parent) {
        this.parent = parent;
    }

    @Override
    public final void call() {
        ScreenSettingsFragment.access$loadScreens(parent.fragment);
    }
}
