/*
 * Receives the icon-pack entry found for an app and shows its drawable in a shortcut row. It falls
 * back to the app's own package icon when there is no entry, no drawable, or any exception.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.utils.AppUtils;

final class AppIconCallback<T> implements rx.functions.Action1<IconDatabaseModel> {
  final ShortcutViewHolder holder;
  final String appName;

  AppIconCallback(ShortcutViewHolder holder, String appName) {
    this.holder = holder;
    this.appName = appName;
  }

  @Override
  public final void call(IconDatabaseModel iconDatabaseModel) {
    if (iconDatabaseModel != null) {
      try {
        Context context = holder.icon.getContext();
        Resources resources = context.getPackageManager()
            .getResourcesForApplication(
                holder.adapter.getIconPack().getPackageName());
        // getIdentifier returns 0 when the pack has no drawable of that name; getDrawable(0) then
        // throws, and the catch below loads the package icon.
        int tmpIc = resources.getIdentifier(iconDatabaseModel.getDrawableName(), "drawable",
            holder.adapter.getIconPack().getPackageName());
        // From Lollipop on, the two-argument form with a null theme is used.
        Drawable drawable =
            AppUtils.supportsLollipop() ? resources.getDrawable(tmpIc, null) : resources.getDrawable(
                tmpIc);
        if (null != drawable) {
          holder.icon.setImageDrawable(drawable);
        } else {
          holder.loadPackageIcon(appName, holder.icon);
        }
      } catch (Exception ex) {
        holder.loadPackageIcon(appName, holder.icon);
      }
    } else {
      holder.loadPackageIcon(appName, holder.icon);
    }
  }
}
