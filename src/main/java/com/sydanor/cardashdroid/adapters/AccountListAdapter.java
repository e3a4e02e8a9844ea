/*
 * Adapts a list of Route objects into rows of the item_place layout. getView inflates a row once
 * and caches its three child views in an AccountViewHolder stored as the view's tag. When a row is
 * reused, getView reads the holder back from the tag instead of searching the views again.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.utils.AppUtils;

public class AccountListAdapter extends ArrayAdapter<Route> {
    private Context context;
    private boolean showIcon;

    public AccountListAdapter(Context context, ArrayList<Route> array, boolean showIcon) {
        // Passes 0 as the layout resource because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, array);
        this.context = context;
        this.showIcon = showIcon;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_place, parent, false);
            holder = new AccountViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.place_icon);
            holder.titleView = (TextView) view.findViewById(R.id.place_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.place_subtitle);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }
        Route entry = (Route) getItem(position);
        // The subtitle shows the route's name and the title shows its imageUrl, with a null
        // imageUrl shown as an empty string.
        holder.subtitleView.setText(entry.name);
        holder.titleView.setText(AppUtils.nullToEmpty(entry.imageUrl));
        AppUtils.setThemedImage(holder.iconView, this.context, this.showIcon, R.drawable.ic_place);
        return view;
    }
}
