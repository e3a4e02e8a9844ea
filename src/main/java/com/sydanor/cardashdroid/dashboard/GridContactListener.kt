/*
 * Sends grid clicks from the adapter back to the fragment. A background click opens the options
 * popup and an item click opens the contact. For favorites, the stored action is looked up first,
 * so ContactDetailsCallback can dial its number instead.
 */
package com.sydanor.cardashdroid.dashboard

import android.view.View
import com.sydanor.cardashdroid.adapters.ContactClickListener2
import com.sydanor.cardashdroid.phone.Contact
import com.sydanor.cardashdroid.ActivityShowSingleContact

internal class GridContactListener(val fragment: ContactsGridFragment) : ContactClickListener2 {


    override fun onBackgroundClick(v: View, contactInfo: Contact) {
        fragment.showPopupMenu(v)
    }

    override fun onItemClick(view: View, ci: Contact) {
        if (fragment.isFavorites) {
            fragment.contactRepository
                    .findByContactId(ci.id.toString())
                    .subscribe(ContactDetailsCallback(this, ci, view))
        } else {
            // The view's tag must hold a View here, or the cast throws.
            ActivityShowSingleContact.start(fragment.activity, ci, view.tag as View, view)
        }
    }
}
