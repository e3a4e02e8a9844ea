/*
 * Sets a shortcut's image from an icon-pack entry. Given an icon model, it looks up the named
 * drawable in the resources of the app supplied at construction and shows it in the image view. A
 * null model, a null drawable or any exception during lookup falls back to the fragment's
 * callLoadAppIcon with the stored icon name.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.utils.AppUtils;

final class ShortcutIconLoader<T>
        implements e.c.b_2<IconDatabaseModel> {
    final DashboardFragment fragment;
    final ImageView imgShortcut;
    final AppDataProvider app;
    final String iconName;

    ShortcutIconLoader(DashboardFragment fragment, ImageView imgShortcut, AppDataProvider app, String iconName) {
        this.fragment = fragment;
        this.imgShortcut = imgShortcut;
        this.app = app;
        this.iconName = iconName;
    }

    public final void a(IconDatabaseModel iconModel) {
        if (iconModel != null) {
            try
            {
                Context context = imgShortcut.getContext();
                // Resources come from the package named by the app provider, so the drawable name
                // is resolved there; if that package is not installed this throws and the catch
                // takes the fallback.
                Resources resources = context.getPackageManager().getResourcesForApplication(app.getPackageName());
                // getIdentifier returns 0 when no such drawable exists, and getDrawable then
                // throws, which also ends in the fallback.
                int identifier = resources.getIdentifier(iconModel.getDrawableName(), "drawable", app.getPackageName());
                Drawable drawable;
                // Lollipop and later take the two-argument getDrawable with a null theme; older
                // releases use the single-argument form.
                if (AppUtils.supportsLollipop())
                {
                    drawable = resources.getDrawable(identifier, null);
                }
                else
                {
                    drawable = resources.getDrawable(identifier);
                }
                if (drawable != null)
                {
                    imgShortcut.setImageDrawable(drawable);
                }
                else
                {
                    DashboardFragment.callLoadAppIcon(fragment, iconName, imgShortcut);
                }
            }
            catch (Exception exception)
            {
                DashboardFragment.callLoadAppIcon(fragment, iconName, imgShortcut);
            }
        } else {
            DashboardFragment.callLoadAppIcon(fragment, iconName, imgShortcut);
        }
    }
}
