/*
 * Callback that receives a shortcut model and has the fragment bind it to the button at the
 * position fixed at construction, passing the model on as received.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutSelectionConsumer<T>
        implements e.c.b_2<ShortcutDatabaseModel> {
    final DashboardFragment fragment;
    final int position;

    ShortcutSelectionConsumer(DashboardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public final void a(ShortcutDatabaseModel shortcut) {
        DashboardFragment.callBindShortcutButton(fragment, position, shortcut);
    }
}
