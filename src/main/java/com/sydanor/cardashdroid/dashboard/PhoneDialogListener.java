/*
 * Handles a pick in the phone choice dialog. It looks up the contact's stored action by id and
 * passes it to PhoneChoiceMapper together with the picked position, which writes the chosen
 * number. Once that write completes, DialogRefreshAction redraws the contact's grid cell.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.DialogInterface;

import com.sydanor.cardashdroid.phone.Contact;

import java.util.ArrayList;

final class PhoneDialogListener implements DialogInterface.OnClickListener {
    PhoneDialogListener(ContactsGridFragment fragment, Contact contact, ArrayList phones) {
        this.fragment = fragment;
        this.contact = contact;
        this.phones = phones;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getContactRepository()
                .findByContactId(String.valueOf(this.contact.getId()))
                .flatMapCompletable((rx.functions.Func1) (new PhoneChoiceMapper(this, which)))
                .doOnCompleted((rx.functions.Action0) (new DialogRefreshAction(this)))
                .subscribe();
        // The dialog is dismissed right after subscribing, without waiting for the repository
        // write to finish.
        dialog.dismiss();
    }

    final Contact contact;
    final ArrayList phones;
    final ContactsGridFragment fragment;
}
