package com.sydanor.cardashdroid.dashboard;

import e.c.a_2;

/**
 * Last step of the reset chain: reloads both screen lists from the repository.
 */
final class RefreshScreensAction implements a_2 {
    final ScreenLoadAction parent;

    RefreshScreensAction(ScreenLoadAction parent) {
        this.parent = parent;
    }

    @Override
    public final void a() {
        ScreenSettingsFragment.access$loadScreens(parent.fragment);
    }
}
