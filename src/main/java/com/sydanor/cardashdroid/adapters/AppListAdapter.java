/*
 * Shows launchable entries in a RecyclerView, each as an icon and a label. The list holds plain
 * Objects. AppItem rows use either a fixed action icon or the resolved activity's label and
 * package icon, and AppDataProvider rows use their own name and package icon. Any other object is
 * bound with nothing changed. Clicks are handled by AppViewHolder, which reads this adapter's
 * items and listener fields directly.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.model.AppItem;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.utils.AppIconTransformation;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

  OnEntryClickListener listener;
  ArrayList<Object> items;
  private PackageManager packageManager;

  public AppListAdapter(ArrayList<Object> items, PackageManager packageManager) {
    this.packageManager = packageManager;
    this.items = items;
  }

  private void loadPackageIcon(String packageName, ImageView view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        Picasso.get().load("package://" + packageName)
            .transform(new AppIconTransformation())
            .placeholder(android.R.drawable.sym_def_app_icon)
            .into(view);
      } catch (Exception ex) {
        view.setImageResource(android.R.drawable.sym_def_app_icon);
        ex.printStackTrace();
      }
    } else {
      Picasso.get().load("package://" + packageName)
          .placeholder(android.R.drawable.sym_def_app_icon)
          .into(view);
    }
  }

  public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcurt_item_layout, parent, false);
    return new AppViewHolder(this, convertView);
  }

  public void bindViewHolder(AppViewHolder holder, int position) {
    Object item = items.get(position);
    if (item instanceof AppItem) {
      AppItem info = (AppItem) item;
      // SPECIAL items carry their display text in packageName and their icon index in order.
      if (info.type == ItemType.SPECIAL) {
        holder.label.setText(info.packageName);
        ShortcutActions.setShortcutIcon(holder.icon, info.order);
      } else {
        CharSequence label = info.getResolveInfo().loadLabel(packageManager);
        // When the activity has no label, its class name is shown instead.
        if (label == null && info.getResolveInfo().activityInfo.name != null) {
          label = info.getResolveInfo().activityInfo.name;
        }
        holder.label.setText(label);
        loadPackageIcon(info.getResolveInfo().activityInfo.packageName, holder.icon);
      }
    } else if (item instanceof AppDataProvider) {
      AppDataProvider info = (AppDataProvider) item;
      loadPackageIcon(info.getPackageName(), holder.icon);
      holder.label.setText(info.getName());
    }
  }

  public void setListener(OnEntryClickListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates AppViewHolder instances.
    bindViewHolder((AppViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }
}
