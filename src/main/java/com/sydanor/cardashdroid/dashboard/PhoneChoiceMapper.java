/*
 * Turns the stored action for a contact, if any, into a repository write that records the phone
 * number picked in the dialog. The number is taken from the listener's phones list at the picked
 * position. An existing action is updated through copyDefaults with that number. When no action
 * exists, a new one is inserted for the contact.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.avatar.contactaction.ContactAction;
import com.sydanor.cardashdroid.phone.PhoneNumber;

final class PhoneChoiceMapper<T, R> implements rx.functions.Func1<ContactAction, rx.Completable> {
    PhoneChoiceMapper(PhoneDialogListener listener, int which) {
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final rx.Completable call(ContactAction action) {
        rx.Completable result;
        // A null action means the repository has nothing stored for this contact yet.
        if (action != null) {
            // Only the number argument comes from the dialog; the other arguments are fixed values
            // passed to copyDefaults.
            result = this.listener.fragment.getContactRepository().update(
                         ContactAction.copyDefaults(action, 0L, null,
                         ((PhoneNumber) this.listener.phones.get(this.which)).getNumber(),
                         null, 11, null));
        } else {
            // The contact id is stored as a String, the same form findByContactId is queried with.
            String contactId = String.valueOf(this.listener.contact.getId());
            PhoneNumber phone = (PhoneNumber) this.listener.phones.get(this.which);
            String phoneNumber = phone.getNumber();
            // Built from the contact's id and the chosen number.
            ContactAction newAction = new ContactAction(0L, contactId, phoneNumber, "", 1, null);
            result = this.listener.fragment.getContactRepository().insert(newAction);
        }

        return result;
    }

    final int which;
    final PhoneDialogListener listener;
}
