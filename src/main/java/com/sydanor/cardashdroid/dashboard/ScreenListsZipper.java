package com.sydanor.cardashdroid.dashboard;

import a.g_2;

import java.util.Collection;
import java.util.List;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import e.c.h;

/**
 * Joins the enabled and disabled results and passes both to setupLists. The returned value carries
 * no data; the call is made for its effect.
 */
final class ScreenListsZipper<T1, T2, R> implements h<T1, T2, R> {
    final ScreenSettingsFragment fragment;

    ScreenListsZipper(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object a(Object t1, Object t2) {
        this.zipScreens((List) t1, (List) t2);
        return g_2.a;
    }

    public final void zipScreens(List<ScreenDatabaseModel> enabledScreens, List<ScreenDatabaseModel> disabledScreens) {
        ScreenSettingsFragment.access$refreshLists(this.fragment, enabledScreens, a.a.g.a((Collection) disabledScreens));
    }
}
