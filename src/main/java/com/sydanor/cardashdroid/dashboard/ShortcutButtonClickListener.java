/*
 * Click listener tied to one shortcut and its button. Both are captured at construction, so a
 * click always passes those same values to the fragment's static callShortcutClick.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.View;
import android.widget.ImageButton;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutButtonClickListener
        implements View.OnClickListener {
    final DashboardFragment fragment;
    final ShortcutDatabaseModel shortcut;
    final ImageButton button;

    ShortcutButtonClickListener(DashboardFragment fragment, ShortcutDatabaseModel shortcut, ImageButton button) {
        this.fragment = fragment;
        this.shortcut = shortcut;
        this.button = button;
    }

    public final void onClick(View view) {
        DashboardFragment.callShortcutClick(fragment, shortcut, button);
    }
}
