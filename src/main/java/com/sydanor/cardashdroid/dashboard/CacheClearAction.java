package com.sydanor.cardashdroid.dashboard;

final class CacheClearAction implements e.c.a_2 {
    final ScreenSettingsFragment owner;

    CacheClearAction(ScreenSettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void a() {
        // Re-subscribes the owning fragment to its screens when this action runs.
        ScreenSettingsFragment.subscribeToScreens(this.owner);
    }
}
