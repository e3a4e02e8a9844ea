/*
 * Maps a position index from the reorder touch callback to a copy of the active adapter's screen
 * at that index, passing the index into the copy as a model argument.
 */
package com.sydanor.cardashdroid.dashboard;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.adapters.ScreenAdapter;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import rx.functions.Func1;

final class ScreenPropertiesMapper<T, R> implements rx.functions.Func1<Integer, ScreenDatabaseModel> {
    final ScreenOrderTouchCallback parent;

    ScreenPropertiesMapper(ScreenOrderTouchCallback parent) {
        this.parent = parent;
    }

    @NotNull
    public final ScreenDatabaseModel mapToScreen(Integer it) {
        // The parent's getAdapter must return the settings fragment, because the accessor takes a
        // ScreenSettingsFragment.
        ScreenAdapter adapter = ScreenSettingsFragment.access$getActiveAdapter$p(parent.getAdapter());
        // The index must lie within the adapter's range, and a null Integer fails when it is
        // unboxed.
        return ScreenDatabaseModel.copy(adapter.getScreen(it.intValue()), 0L, 0, (String) null, false, false, false, it, 63, (Object) null);
    }

    @Override
    public ScreenDatabaseModel call(Integer integer) {
        return mapToScreen(integer);
    }
}
