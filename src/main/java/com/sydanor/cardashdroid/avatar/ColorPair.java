/*
 * Immutable holder of a background and foreground color.
 */
package com.sydanor.cardashdroid.avatar;

public class ColorPair {
    public final int background;
    public final int foreground;

    public ColorPair(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }
}
