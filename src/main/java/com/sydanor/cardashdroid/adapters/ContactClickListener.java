/*
 * Opens the single-contact screen when a contact's photo is tapped, passing the adapter's context,
 * the bound contact, the row's photo view and the tapped view to ActivityShowSingleContact.start.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.ActivityShowSingleContact;
import com.sydanor.cardashdroid.phone.Contact;

class ContactClickListener implements View.OnClickListener {
    final Contact contact;
    final ContactViewHolder holder;
    final ContactListAdapter adapter;

    ContactClickListener(ContactListAdapter adapter, Contact contact, ContactViewHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActivityShowSingleContact.start(adapter.context, this.contact, this.holder.photoView, v);
    }
}
