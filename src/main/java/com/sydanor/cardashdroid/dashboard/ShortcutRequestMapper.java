package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Maps each screen it receives to the update of that screen (its new position), using the
 * repository held by the callback's adapter.
 */
final class ShortcutRequestMapper<T, R> implements rx.functions.Func1<ScreenDatabaseModel, rx.Completable> {
    final ScreenOrderTouchCallback service;

    ShortcutRequestMapper(ScreenOrderTouchCallback callback) {
        this.service = callback;
    }

    @Override
    @NotNull
    public final rx.Completable call(ScreenDatabaseModel shortcut) {
        ScreenRepository db = this.service.getAdapter().getScreensRepository();
        Intrinsics.checkExpressionValueIsNotNull(shortcut, "it");
        return db.update(shortcut);
    }
}
