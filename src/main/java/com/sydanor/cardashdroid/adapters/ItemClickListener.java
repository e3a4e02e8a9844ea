/*
 * Reports a tap on a whole grid card as onItemClick, passing the Contact found at the holder's
 * current adapter position.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.phone.Contact;

final class ItemClickListener implements View.OnClickListener {

    final ContactViewHolder2 holder;
    final View itemView;


    ItemClickListener(ContactViewHolder2 holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;

    }

    @Override
    public final void onClick(View v) {
        // -1 is RecyclerView.NO_POSITION, which occurs for example while the item is being
        // removed; such taps are dropped.
        if (this.holder.getAdapterPosition() != -1) {
            ContactGridAdapter.clickListenerOf(this.holder.adapter).onItemClick(itemView, (Contact) ContactGridAdapter.entriesOf(this.holder.adapter).get(this.holder.getAdapterPosition()));
        }

    }
}
