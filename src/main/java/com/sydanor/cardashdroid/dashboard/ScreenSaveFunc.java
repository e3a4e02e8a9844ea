/*
 * For each index emitted by ScreenLoadAction's range, returns the repository insert for the
 * default screen at that index, so the stream completes only after every insert has completed.
 */
package com.sydanor.cardashdroid.dashboard;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;

import rx.Completable;
import rx.functions.Func1;

final class ScreenSaveFunc<T, R> implements rx.functions.Func1<Integer, Completable> {
    final ScreenLoadAction parent;
    /**
     * A raw list from createDefaultScreens; each element must be a ScreenDatabaseModel or the cast
     * in call fails.
     */
    final ArrayList screens;

    ScreenSaveFunc(ScreenLoadAction parent, ArrayList screens) {
        this.parent = parent;
        this.screens = screens;
    }

    @Override
    @NotNull
    public final Completable call(Integer it) {
        // The repository is read from the fragment on every call rather than kept here.
        ScreenRepository repository = this.parent.fragment.getScreensRepository();
        Object screen = screens.get(it);
        return repository.insert((ScreenDatabaseModel) screen);
    }
}
