/*
 * Handles taps in a contact's popup menu for the grid fragment. "Details" opens the contact's
 * details, and "change phone" opens the phone choice dialog. The menu is consumed only for those
 * two item ids and only when a contact was supplied. A null contact or any other item returns
 * false.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.phone.Contact;

final class ContextMenuListener implements PopupMenu.OnMenuItemClickListener {
    ContextMenuListener(ContactsGridFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (this.contact == null) {
            return false;
        } else {
            switch(item.getItemId()) {
            case R.id.action_details:

                this.fragment.loadContactDetails(this.contact);
                return true;
            case R.id.action_change_phone:
                this.fragment.showPhoneChoiceDialog(this.contact);
                return true;
            default:
                return false;
            }
        }
    }

    final Contact contact;
    final ContactsGridFragment fragment;
}
