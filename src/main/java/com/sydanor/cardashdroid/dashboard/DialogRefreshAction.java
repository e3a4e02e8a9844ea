/*
 * Runs after the repository finishes storing a phone choice made in the dialog. It finds the grid
 * entry whose id matches the listener's contact and asks the adapter to redraw only that position.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.phone.Contact;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

final class DialogRefreshAction implements rx.functions.Action0 {
    DialogRefreshAction(PhoneDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call() {
        // Find the last grid item of the chosen contact and redraw it
        List<Contact> items = this.listener.fragment.getAdapter().getEntries();
        ListIterator<Contact> iterator = items.listIterator(items.size());
        Contact found = null;

        // The scan runs backwards from the end and stops at the first match. For ids [3, 7, 5, 7]
        // and contact id 7, it stops at index 3 and never visits index 1.
        while (iterator.hasPrevious()) {
            Contact item = iterator.previous();
            if (item.getId() == this.listener.contact.getId()) {
                found = item;
                break;
            }
        }

        // With no match, found stays null and the lookup gives -1 for a list without null entries.
        Integer index = CollectionsKt.indexOf(this.listener.fragment.getAdapter().getEntries(), found);
        // A result of -1 becomes null, so when nothing matches no notifyItemChanged call is made.
        if (index.intValue() == -1) {
            index = null;
        }

        if (index != null) {
            int position = index.intValue();
            this.listener.fragment.getAdapter().notifyItemChanged(position);
        }
    }

    final PhoneDialogListener listener;
}
