/*
 * Holds the views of one detail row and reports clicks on the whole row. The holder keeps no item
 * of its own. On a click it looks up the item at its current adapter position in the adapter's
 * list.
 */
package com.sydanor.cardashdroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.sydanor.cardashdroid.R;

public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView actionView;
    final DetailAdapter adapter;
    View dividerView;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;

    public DetailViewHolder(DetailAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.titleView = (TextView) v.findViewById(R.id.detail_title);
        this.subtitleView = (TextView) v.findViewById(R.id.detail_subtitle);
        this.actionView = (ImageView) v.findViewById(R.id.detail_action);
        this.dividerView = v.findViewById(R.id.detail_divider);
        this.iconView = (ImageView) v.findViewById(R.id.detail_icon);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // A click is dropped while no listener is set or when the position is NO_POSITION, which
        // happens for a row being removed or not yet laid out.
        if (this.adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
            this.adapter.itemClickListener.onEntryClick(v, this.adapter.items.get(position));
        }
    }
}
