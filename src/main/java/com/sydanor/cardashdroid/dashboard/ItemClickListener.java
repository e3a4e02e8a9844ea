/*
 * Dials the contact in a tapped row: the row position is looked up in DialerFragment's
 * contactsAdapter, the digits field is cleared, and AppUtils.callPhone gets the contact's number.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.View;
import android.widget.AdapterView;

import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final DialerFragment owner;

    ItemClickListener(DialerFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView<?> view, View view1, int i, long l) {

        Contact item = (Contact) owner.contactsAdapter.getItem(i);

        owner.clearInput();

        AppUtils.callPhone(owner.getActivity(), item.getNumber());
    }
}
