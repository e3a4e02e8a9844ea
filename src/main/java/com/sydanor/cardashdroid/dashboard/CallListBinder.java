/*
 * Static helper that injects a ContactActionRepository by writing the fragment's package-visible
 * contactRepository field.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;

public final class CallListBinder {
    public static final void setModel(ContactsGridFragment fragment, ContactActionRepository repository) {
        fragment.contactRepository = repository;
    }
}
