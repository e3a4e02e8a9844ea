package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

final class ShortcutMapper<T, R> implements e.c.g<Unit, e.a_2> {
   final ShortcutDatabaseModel shortcut;
   final DashboardFragment presenter;

   ShortcutMapper(ShortcutDatabaseModel shortcut, DashboardFragment presenter) {
      this.shortcut = shortcut;
      this.presenter = presenter;
   }

   /**
    * The Unit input is ignored; every emission updates the same captured shortcut.
    */
   @Override
   @NotNull
   public final e.a_2 a(Unit unit) {
      return this.presenter.getShortcutRepository().updateShortcut(this.shortcut);
   }
}
