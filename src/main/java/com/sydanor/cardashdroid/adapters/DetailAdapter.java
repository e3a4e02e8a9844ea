/*
 * Shows a contact's phone numbers and postal addresses as rows of one RecyclerView layout. Three
 * icons are tinted once in the constructor and shared by all rows. bindDetail picks the row style
 * by item type. PhoneNumber items get a phone icon with no action or divider, and every other item
 * is cast to NavigationTarget and shown as an address with a map action. Row clicks reach
 * itemClickListener through DetailViewHolder.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import java.util.ArrayList;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.BaseModel;
import com.sydanor.cardashdroid.model.NavigationTarget;
import com.sydanor.cardashdroid.phone.PhoneNumber;
import com.sydanor.cardashdroid.utils.DrawableTinter;

public class DetailAdapter extends RecyclerView.Adapter {
    private Drawable actionDrawable;
    private Drawable addressDrawable;
    public OnEntryClickListener itemClickListener;
    ArrayList<BaseModel> items;
    Context context;
    private Drawable headerDrawable;

    public DetailAdapter(Context context, ArrayList<BaseModel> details, int tintColor) {
        this.context = context;
        // The caller's list is stored, not copied, so DetailViewHolder reads the same list when a
        // row is clicked.
        this.items = details;
        this.headerDrawable = DrawableTinter.loadTintedDrawable(this.context, R.drawable.ic_detail_phone, tintColor, true);
        this.addressDrawable = DrawableTinter.loadTintedDrawable(this.context, R.drawable.ic_detail_address, tintColor, true);
        this.actionDrawable = DrawableTinter.loadTintedDrawable(this.context, R.drawable.ic_detail_map, tintColor, true);
    }

    private BaseModel getItemAt(int position) {
        return (BaseModel) this.items.get(position);
    }

    public DetailViewHolder createDetailHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false));
    }

    public void bindDetail(DetailViewHolder holder, int position) {
        BaseModel detail = getItemAt(position);
        if (detail instanceof PhoneNumber) {
            holder.subtitleView.setText(((PhoneNumber) detail).getDisplayName());
            holder.titleView.setText(((PhoneNumber) detail).getNumber());
            holder.iconView.setImageDrawable(this.headerDrawable);
            // Every view the address branch sets is also reset here, because a recycled holder may
            // have shown an address.
            holder.actionView.setVisibility(View.GONE);
            holder.actionView.setOnClickListener(null);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            // Any item that is not a PhoneNumber must be a NavigationTarget, or this cast throws
            // ClassCastException.
            NavigationTarget target = (NavigationTarget) detail;
            String address = target.getAddress();
            holder.dividerView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(address)) {
                StringBuilder subtitle = new StringBuilder();
                String streetAddress = target.getAddress();
                // Example: an address with flags gets a subtitle made of the postal type label for
                // those flags, with getTitle() as the custom label, followed by a space; an
                // address without flags gets an empty subtitle.
                if (target.hasFlags()) {
                    subtitle.append(ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(this.context.getResources(), target.getFlags(), target.getTitle()).toString());
                    subtitle.append(" ");
                }
                holder.iconView.setImageDrawable(this.addressDrawable);
                holder.titleView.setText(streetAddress);
                holder.subtitleView.setText(subtitle.toString());
                // The listener keeps the address string, so tapping the action opens the address
                // bound at this moment.
                holder.actionView.setOnClickListener(new MapLinkListener(this, address));
            } else {
                // An address item with an empty address keeps the action and divider visible but
                // clears the icon, both texts and the listener.
                holder.iconView.setImageDrawable(null);
                holder.titleView.setText("");
                holder.subtitleView.setText("");
                holder.actionView.setOnClickListener(null);
            }
        }
        // Only the address branch leaves the action visible, so only address rows get the map
        // icon.
        if (holder.actionView.getVisibility() == View.VISIBLE) {
            holder.actionView.setImageDrawable(this.actionDrawable);
        }
    }

    public void setItemClickListener(OnEntryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindDetail((DetailViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createDetailHolder(viewGroup, viewType);
    }
}
