/*
 * Joins the enabled and disabled screen lists that Single.zip delivers in loadScreens and hands
 * both to setupLists; it returns Unit because the zipped value is not used.
 */
package com.sydanor.cardashdroid.dashboard;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import rx.functions.Func2;

final class ScreenListsZipper<T1, T2, R> implements rx.functions.Func2<T1, T2, R> {
    final ScreenSettingsFragment fragment;

    ScreenListsZipper(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object t1, Object t2) {
        this.zipScreens((List) t1, (List) t2);
        return Unit.INSTANCE;
    }

    public final void zipScreens(List<ScreenDatabaseModel> enabledScreens, List<ScreenDatabaseModel> disabledScreens) {
        // The disabled list is copied into a mutable list because setupLists may append three
        // shortcut screens to it.
        ScreenSettingsFragment.access$refreshLists(this.fragment, enabledScreens, kotlin.collections.CollectionsKt.toMutableList((Collection) disabledScreens));
    }
}
