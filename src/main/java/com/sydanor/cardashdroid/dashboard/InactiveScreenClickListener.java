/*
 * Forwards a screen action from the disabled-screens adapter to the settings fragment, which
 * stores a copy of that screen built with its enabled flag negated.
 */
package com.sydanor.cardashdroid.dashboard;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.adapters.OnScreenActionListener;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

public final class InactiveScreenClickListener implements OnScreenActionListener {

    final ScreenSettingsFragment fragment;

    InactiveScreenClickListener(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionSelected(@NotNull ScreenDatabaseModel screenProperties) {
        // This is the same fragment call the enabled list makes, so a tap in either list toggles
        // the flag.
        ScreenSettingsFragment.access$updateScreen(fragment, screenProperties);
    }
}
