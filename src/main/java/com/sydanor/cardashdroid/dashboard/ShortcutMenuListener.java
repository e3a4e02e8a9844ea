/*
 * Overflow-button handler for a grid cell. It records the cell's position as the fragment's
 * pendingOffset and then shows the add/remove popup anchored to the tapped view.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.View;

import com.sydanor.cardashdroid.adapters.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShortcutMenuListener implements OnItemClickListener {
    final GridLayoutListener parent;

    ShortcutMenuListener(GridLayoutListener listener) {
        this.parent = listener;
    }

    @Override
    public void onItemClick(@NotNull View view, int position) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The offset must be set before the menu appears, because both menu actions read
        // pendingOffset when the user picks an item.
        ShortcutFragment.setPendingOffset(parent.fragment, position);
        ShortcutFragment.showPopupMenuFor(parent.fragment, view);
    }
}
