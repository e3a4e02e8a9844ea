/*
 * On click, asks the fragment to show its overflow menu, passing along the view that was clicked.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.View;

final class ShortcutClickListener
        implements View.OnClickListener {
    final DashboardFragment fragment;

    ShortcutClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        DashboardFragment.callShowOverflowMenu(fragment, view);
    }
}
