package com.sydanor.cardashdroid.dashboard

import android.view.View
import com.sydanor.cardashdroid.ActivityShowSingleContact
import com.sydanor.cardashdroid.avatar.contactaction.ContactAction
import com.sydanor.cardashdroid.phone.ContactInfo
import com.sydanor.cardashdroid.utils.AppUtils
import e.c.b_2

/**
 * The fragment must still have an activity when the result arrives, or the !! throws.
 */
internal class ContactDetailsCallback(val owner: GridContactListener, val contactInfo: ContactInfo,
                                      val view: View) : b_2<ContactAction> {

    // A stored action for the favorite calls its number directly, otherwise the contact is shown
    override fun a(contactAction: ContactAction?) {
        if (contactAction != null) {
            AppUtils.callPhone(owner.fragment.activity!!, contactAction.phoneNumber)
        } else {
            // view.tag must hold a View here too.
            ActivityShowSingleContact.show(owner.fragment.activity, contactInfo, view.tag as View, view)
        }
    }

}
