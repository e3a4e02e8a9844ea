/*
 * Reports a tap on a shortcut row's overflow button with the holder's position, read at click
 * time, which may be RecyclerView.NO_POSITION.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

final class OverflowClickListener implements View.OnClickListener {
  final ShortcutViewHolder holder;

  OverflowClickListener(ShortcutViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    OnItemClickListener listener = holder.adapter.getOverflowClickListener();
    if (listener != null) {
      listener.onItemClick(holder.overflowButton, holder.getAdapterPosition());
    }
  }
}
