/*
 * Holds one row's icon and label, and reports a row click with the clicked view and the list item
 * at the row's current position.
 */
package com.sydanor.cardashdroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  ImageView icon;
  TextView label;

  final AppListAdapter adapter;

  AppViewHolder(AppListAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    icon = (ImageView) itemView.findViewById(R.id.appIcon);
    label = (TextView) itemView.findViewById(R.id.txtAppTitle);
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Clicks while the row has no adapter position, such as during removal, are ignored.
    if (adapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
      adapter.listener.onEntryClick(view, adapter.items.get(getAdapterPosition()));
    }
  }
}
