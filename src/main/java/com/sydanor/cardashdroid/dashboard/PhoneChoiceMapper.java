package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.avatar.contactaction.ContactAction;
import com.sydanor.cardashdroid.phone.PhoneNumber;

/**
 * Turns the contact's stored action into a repository call for the chosen number. which must be a
 * valid index into phones.
 */
final class PhoneChoiceMapper<T, R> implements e.c.g<ContactAction, e.a_2> {
    PhoneChoiceMapper(PhoneDialogListener listener, int which) {
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final e.a_2 a(ContactAction action) {
        e.a_2 result;
        if (action != null) {
            result = this.listener.fragment.getContactRepository().delete(
                         ContactAction.copy$default(action, 0L, null,
                         ((PhoneNumber) this.listener.phones.get(this.which)).getPhoneNumber(),
                         null, 11, null));
        } else {
            // When there is no stored action, a new one is inserted with id 0, the contact id as a
            // string and the chosen number.
            String contactId = String.valueOf(this.listener.contact.getId());
            PhoneNumber phone = (PhoneNumber) this.listener.phones.get(this.which);
            String phoneNumber = phone.getPhoneNumber();
            ContactAction newAction = new ContactAction(0L, contactId, phoneNumber, "", 1, null);
            result = this.listener.fragment.getContactRepository().insert(newAction);
        }

        return result;
    }

    final int which;
    final PhoneDialogListener listener;
}
