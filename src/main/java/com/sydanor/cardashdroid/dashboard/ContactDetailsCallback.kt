/*
 * Decides what a tap on a favorite does, once the stored action for that contact has been looked
 * up. GridContactListener subscribes it to that lookup and passes the tapped view.
 */
package com.sydanor.cardashdroid.dashboard

import android.view.View
import com.sydanor.cardashdroid.ActivityShowSingleContact
import com.sydanor.cardashdroid.avatar.contactaction.ContactAction
import com.sydanor.cardashdroid.phone.Contact
import com.sydanor.cardashdroid.utils.AppUtils
import rx.functions.Action1

internal class ContactDetailsCallback(val owner: GridContactListener, val contactInfo: Contact,
                                      val view: View) : Action1<ContactAction> {

    // A stored action for the favorite calls its number directly, otherwise the contact is shown
    override fun call(contactAction: ContactAction?) {
        if (contactAction != null) {
            // The fragment must still be attached when the lookup emits, or the activity!! throws.
            AppUtils.callPhone(owner.fragment.activity!!, contactAction.phoneNumber)
        } else {
            // The tapped view's tag must hold a View, which is passed along with the view itself;
            // the cast throws otherwise.
            ActivityShowSingleContact.start(owner.fragment.activity, contactInfo, view.tag as View, view)
        }
    }

}
