/*
 * Stateless filter, shared through INSTANCE, that keeps shortcuts whose item type is not -1. That
 * is the type for which ShortcutClickListener2 opens the app picker.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutValidPredicate<T, R> implements rx.functions.Func1 {
    public static final ShortcutValidPredicate INSTANCE = new ShortcutValidPredicate<>();

    public final boolean isValid(ShortcutDatabaseModel it) {
        return it.getItemType() != -1;
    }

    @Override
    public Object call(Object value) {
        return this.isValid((ShortcutDatabaseModel) value);
    }
}
