/*
 * Long-press handler that opens the fragment's overflow menu for the pressed view; returning true
 * marks the long click consumed, so no ordinary click follows.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.View;

final class ShortcutLongClickListener
        implements View.OnLongClickListener {
    final DashboardFragment fragment;

    ShortcutLongClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onLongClick(View view) {
        DashboardFragment.callShowOverflowMenu(fragment, view);
        return true;
    }
}
