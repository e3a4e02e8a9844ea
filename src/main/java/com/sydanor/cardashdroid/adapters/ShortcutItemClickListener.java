/*
 * Sends a shortcut row click to the adapter's item click listener, pairing the model captured at
 * bind time with the position read when the click happens.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutItemClickListener implements View.OnClickListener {

  final ShortcutViewHolder holder;
  final ShortcutDatabaseModel shortcut;

  ShortcutItemClickListener(ShortcutViewHolder holder, ShortcutDatabaseModel shortcut) {
    this.holder = holder;
    this.shortcut = shortcut;
  }

  @Override
  public final void onClick(View view) {
    OnShortcutClickListener listener = holder.adapter.getItemClickListener();
    // When there is no listener, the click is dropped.
    if (listener != null) {
      listener.onShortcutClick(shortcut, holder.getAdapterPosition());
    }
  }
}
