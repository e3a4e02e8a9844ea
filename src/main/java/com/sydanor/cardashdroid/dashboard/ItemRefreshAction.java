/*
 * Redraws one contact's cell in the grid adapter. It scans the adapter's entries for an id equal
 * to the given contact's and calls notifyItemChanged on the position found. If no entry has that
 * id, nothing is redrawn.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.phone.Contact;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

final class ItemRefreshAction implements rx.functions.Action0 {
    ItemRefreshAction(ContactsGridFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public final void call() {
        // Find the last grid item of this contact and redraw it
        List<Contact> items = this.fragment.getAdapter().getEntries();
        ListIterator<Contact> iterator = items.listIterator(items.size());
        Contact found = null;

        // The search runs from the end of the list and stops at the first match it reaches. For
        // ids [3, 7, 5, 7] and contact id 7, it stops at index 3 without looking at index 1.
        while (iterator.hasPrevious()) {
            Contact item = iterator.previous();
            if (item.getId() == this.contact.getId()) {
                found = item;
                break;
            }
        }

        // When the loop found nothing, found is null and the lookup gives -1 unless the list
        // itself holds a null.
        Integer index = CollectionsKt.indexOf(this.fragment.getAdapter().getEntries(), found);
        // A result of -1 becomes null, so an unmatched contact causes no redraw.
        if (index.intValue() == -1) {
            index = null;
        }

        if (index != null) {
            int position = index.intValue();
            this.fragment.getAdapter().notifyItemChanged(position);
        }
    }

    final Contact contact;
    final ContactsGridFragment fragment;
}
