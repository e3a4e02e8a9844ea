/*
 * Runs after the reset's deleteAll completes. It builds the default screen list from resources,
 * inserts each screen through ScreenSaveFunc and reloads both lists once every insert has
 * completed.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.res.Resources;

import com.sydanor.cardashdroid.screen.DefaultScreenBuilder;
import com.sydanor.cardashdroid.screen.DefaultScreens;

import rx.Observable;
import rx.functions.Action0;

import java.util.ArrayList;

final class ScreenLoadAction implements Action0 {
    final ScreenSettingsFragment fragment;

    ScreenLoadAction(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        DefaultScreenBuilder builder = DefaultScreens.companion;
        Resources resources = this.fragment.getResources();
        ArrayList defScreens = builder.createDefaultScreens(resources);
        // range(0, n) emits each index from 0 to n-1 once; with no defaults, n is 0, so
        // completion, and with it the reload, follows at once.
        Observable.range(0, defScreens.size())
                .flatMapCompletable(new ScreenSaveFunc(this, defScreens))
                .doOnCompleted(new RefreshScreensAction(this)).subscribe();
    }
}
