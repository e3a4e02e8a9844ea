/*
 * Decodes a bitmap resource and returns a rotated copy wrapped in a BitmapDrawable; createBitmap
 * sizes the copy to the rotated bounds, so turning a 40x20 bitmap by 90 degrees gives 20x40.
 */
package com.sydanor.cardashdroid.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    /** The bitmap drawable turned by the given degrees. */
    public static Drawable getRotatedDrawable(Resources resources, int drawableId, float degrees) {
        // The resource must decode to a bitmap; when decodeResource returns null, getWidth below
        // throws.
        Bitmap source = BitmapFactory.decodeResource(resources, drawableId);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return new BitmapDrawable(resources,
                Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }
}
