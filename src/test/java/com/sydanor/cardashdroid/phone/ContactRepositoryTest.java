/*
 * Checks ContactRepository against the fake contacts provider: Ann and Bob from installContacts,
 * plus a third contact with two numbers where only the second is marked default.
 */
package com.sydanor.cardashdroid.phone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactRepositoryTest {

    @Test
    public void theNumberMadeDefaultIsTheContactsNumberElseItsFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Contact 3 gets a mobile 555 that is not default and a work 666 that is; both rows are
        // starred.
        PhoneProvider.installContacts().phone(3, "Cy", "555", 2, false, true).phone(3, "Cy", "666", 3, true, true);

        List<Contact> all = new ContactRepository().getContacts(context, false);
        // One entry per contact is expected: Ann shows her first number 111, and contact 3 shows
        // its default 666 rather than its first number 555.
        assertEquals(3, all.size());
        assertEquals("111", all.get(0).getNumber());
        assertEquals("666", all.get(2).getNumber());
        List<Contact> favourites = new ContactRepository().getContacts(context, true);
        // Only Ann and contact 3 are starred, so the favourites list has 2 entries and Bob is left
        // out.
        assertEquals(2, favourites.size());
        // When one contact's numbers are listed, its default number 666 is expected first.
        assertEquals("666", ContactRepository.getPhoneNumbers(context, 3).get(0).getNumber());
    }
}
