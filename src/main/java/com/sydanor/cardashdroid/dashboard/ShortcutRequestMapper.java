package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Maps each screen it receives to the deletion of that screen, using the repository held by the
 * callback's adapter.
 */
final class ShortcutRequestMapper<T, R> implements e.c.g<ScreenDatabaseModel, e.a_2> {
    final ScreenOrderTouchCallback service;

    ShortcutRequestMapper(ScreenOrderTouchCallback callback) {
        this.service = callback;
    }

    @Override
    @NotNull
    public final e.a_2 a(ScreenDatabaseModel shortcut) {
        ScreenRepository db = this.service.adapter.getScreensRepository();
        Intrinsics.checkExpressionValueIsNotNull(shortcut, "it");
        return db.delete(shortcut);
    }
}
