package com.sydanor.cardashdroid;

/**
 * How a BaseActivity shows its window: without the theme's action bar (the screen installs its
 * own toolbar), or as a translucent dialog without one. The ordinal travels as the "style" extra.
 */
public enum ActionBarMode {
    NO_ACTION_BAR,
    TRANSLUCENT_DIALOG_NO_ACTION_BAR
}
