/*
 * Picks letter-tile colors. pairFor computes the hue of a given color with hueOf and scans the
 * letter_tile_colors array for the background whose hue is nearest. It returns that background
 * together with the foreground at the same index in letter_tile_foreground_colors, so the two
 * arrays are read as parallel lists. defaultPair gives a fixed fallback pair without touching
 * either array.
 */
package com.sydanor.cardashdroid.avatar;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.sydanor.cardashdroid.R;

public class AvatarColors {
    private final TypedArray backgroundColors;
    private final TypedArray foregroundColors;

    public AvatarColors(Resources res) {
        backgroundColors = res.obtainTypedArray(R.array.letter_tile_colors);
        foregroundColors = res.obtainTypedArray(R.array.letter_tile_foreground_colors);
    }

    public static ColorPair defaultPair(Resources res) {
        int background = res.getColor(R.color.material_color_blue_grey_500);
        int foreground = res.getColor(R.color.secondary_text_default_material_dark);
        return new ColorPair(background, foreground);
    }

    /**
     * Returns a hue in [0,1) from the red, green and blue bytes; alpha is ignored and grays (max
     * equals min) give 0. Example: pure red gives promB=1 and promG=1, so h=0; pure green gives
     * h=(2+1-1)/6≈0.333.
     */
    public static float hueOf(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        float chMax = Math.max(b, Math.max(r, g));
        float chMin = Math.min(b, Math.min(r, g));
        float h = 0;
        if (chMax != chMin) {
            float ch_range = chMax - chMin;
            float promR = (chMax - r) / ch_range;
            float promG = (chMax - g) / ch_range;
            float promB = (chMax - b) / ch_range;
            if (r == chMax) {
                h = promB - promG;
            } else if (g == chMax) {
                h = 2f + promR - promB;
            } else {
                h = 4f + promG - promR;
            }
            h = h / 6f;
            // Only the red-max branch can go negative (blue above green); adding 1 wraps it back
            // into [0,1).
            if (h < 0) {
                h = h + 1;
            }
        }
        return h;
    }

    public ColorPair pairFor(int color) {
        float hue = hueOf(color);
        // The comparison is strict, so on a tie the earliest index wins.
        float bestDifference = Float.MAX_VALUE;
        int idx = 0;
        for (int i = 0; i < backgroundColors.length(); i++) {
            float difference = Math.abs(hueOf(backgroundColors.getColor(i, 0)) - hue);
            if (difference < bestDifference) {
                bestDifference = difference;
                idx = i;
            }
        }
        return new ColorPair(backgroundColors.getColor(idx, 0), foregroundColors.getColor(idx, 0));
    }
}
