/*
 * Loads a drawable resource and tints it through the support library's DrawableCompat wrapper, so
 * tinting also works on older Android versions.
 */
package com.sydanor.cardashdroid.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {
    public static Drawable loadTintedDrawable(Context ctx, int drawableId, int colorValueOrResourceId) {
        return loadTintedDrawable(ctx, drawableId, colorValueOrResourceId, false);
    }

    /**
     * With isColor true the int is used as a ready color value; with false it is resolved as a
     * color resource id, which is what the three-argument overload does.
     */
    public static Drawable loadTintedDrawable(Context ctx, int drawableId, int colorValueOrResourceId, boolean isColor) {
        Drawable mDrawable = ContextCompat.getDrawable(ctx, drawableId);
        mDrawable = DrawableCompat.wrap(mDrawable);
        DrawableCompat.setTint(mDrawable, isColor ? colorValueOrResourceId : ContextCompat.getColor(ctx, colorValueOrResourceId));

        return mDrawable;
    }
}
