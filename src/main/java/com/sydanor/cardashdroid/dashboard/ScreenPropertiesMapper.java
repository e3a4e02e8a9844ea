package com.sydanor.cardashdroid.dashboard;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.adapters.ScreenAdapter;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import e.c.g;

final class ScreenPropertiesMapper<T, R> implements g {
    final ScreenOrderTouchCallback parent;

    ScreenPropertiesMapper(ScreenOrderTouchCallback parent) {
        this.parent = parent;
    }

    @NotNull
    public final ScreenDatabaseModel mapToScreen(Integer it) {
        ScreenAdapter adapter = ScreenSettingsFragment.access$getActiveAdapter$p(parent.adapter);
        return ScreenDatabaseModel.copy$default(adapter.getScreen(it.intValue()), 0L, 0, (String) null, false, false, false, it, 63, (Object) null);
    }

    @Override
    public Object a(Object integer) {
        return mapToScreen((Integer) integer);
    }
}
