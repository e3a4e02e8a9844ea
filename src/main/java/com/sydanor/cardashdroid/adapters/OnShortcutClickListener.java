/*
 * Callback receiving the clicked shortcut's database model and the row's adapter position at click
 * time.
 */
package com.sydanor.cardashdroid.adapters;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.NotNull;

public interface OnShortcutClickListener {
  void onShortcutClick(@NotNull ShortcutDatabaseModel shortcut, int index);
}
