/*
 * App theme choices; their ordinals are saved as day and night theme preferences, so declaration
 * order matters.
 */
package com.sydanor.cardashdroid.theme;

public enum Theme {
    LIGH,
    DARK,
    BLACK,
    PURPLE,
    BLUE,
    BLUE_GRAY,
    BROWN,
    CYAN,
    DEEP_ORANGE,
    GREEN,
    ORANGE,
    RED,
    PINK
}
