/*
 * Holds the views of one call history row, and reports a click with the clicked view and the
 * CallEntry at the row's current position.
 */
package com.sydanor.cardashdroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.views.CallTypeIconsView;

/**
 * Call Item Row
 */
public class CallLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public TextView name;
  public ImageView contactPhoto;
  public TextView sectionHeader;
  public TextView summary;
  /**
   * CallLogAdapter.bindCallDetails clears, fills and refreshes this view on each bind.
   */
  public CallTypeIconsView callTypeIcons;
  final CallLogAdapter adapter;

  public CallLogViewHolder(CallLogAdapter callLogAdapter, View itemView) {
    super(itemView);
    this.adapter = callLogAdapter;
    this.contactPhoto = (ImageView) itemView.findViewById(R.id.contact_photo);
    this.callTypeIcons = (CallTypeIconsView) itemView.findViewById(R.id.callTypeIcons);
    this.name = (TextView) itemView.findViewById(R.id.name);
    this.sectionHeader = (TextView) itemView.findViewById(R.id.section_header);
    this.summary = (TextView) itemView.findViewById(R.id.summary);
    // The holder itself handles clicks on the whole row.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Clicks while the row has no adapter position are dropped, so the calls lookup never receives
    // NO_POSITION (-1).
    if (adapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
      adapter.listener.onEntryClick(view, adapter.calls.get(getAdapterPosition()));
    }
  }
}
