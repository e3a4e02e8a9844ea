/*
 * Receives the disabled-screen list from the repository subscription in observeScreens, puts it
 * into the inactive adapter and updates the empty-list message.
 */
package com.sydanor.cardashdroid.dashboard;

import java.util.List;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import rx.functions.Action1;

final class InactiveScreensAction<T> implements Action1 {
    final ScreenSettingsFragment fragment;

    InactiveScreensAction(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void call(Object disabledScreens) {
        onInactiveScreensLoaded((List) disabledScreens);
    }

    public final void onInactiveScreensLoaded(List<ScreenDatabaseModel> it) {
        ScreenSettingsFragment.access$getInactiveAdapter$p(fragment).setScreens(it);
        // 0 is View.VISIBLE and 8 is View.GONE: an empty list shows the message, and a list with
        // one entry hides it.
        ScreenSettingsFragment.access$getEmptyScreensView$p(fragment).setVisibility(it
                .isEmpty() ? 0 : 8);
    }
}
