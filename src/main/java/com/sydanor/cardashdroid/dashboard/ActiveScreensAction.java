/*
 * Receives the enabled-screen list from the repository subscription in observeScreens and puts it
 * into the fragment's active adapter.
 */
package com.sydanor.cardashdroid.dashboard;

import java.util.List;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import rx.functions.Action1;

final class ActiveScreensAction<T> implements Action1 {
    final ScreenSettingsFragment fragment;

    ActiveScreensAction(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void call(Object enabledScreens) {
        // Action1 is used raw, so the value arrives as Object and is cast to a List of screen
        // models.
        onScreensLoaded((List) enabledScreens);
    }

    public final void onScreensLoaded(List<ScreenDatabaseModel> it) {
        ScreenSettingsFragment.access$getActiveAdapter$p(fragment).setScreens(it);
    }
}
