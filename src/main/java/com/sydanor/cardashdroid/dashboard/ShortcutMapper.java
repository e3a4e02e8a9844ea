/*
 * Func1 that ignores its Unit input and returns the repository Completable that updates the
 * captured shortcut. This lets a stream that emits Unit chain into saving that shortcut.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

final class ShortcutMapper<T, R> implements rx.functions.Func1<Unit, rx.Completable> {
   final ShortcutDatabaseModel shortcut;
   final DashboardFragment presenter;

   ShortcutMapper(ShortcutDatabaseModel shortcut, DashboardFragment presenter) {
      this.shortcut = shortcut;
      this.presenter = presenter;
   }

   @Override
   @NotNull
   public final rx.Completable call(Unit unit) {
      return this.presenter.getShortcutRepository().updateShortcut(this.shortcut);
   }
}
