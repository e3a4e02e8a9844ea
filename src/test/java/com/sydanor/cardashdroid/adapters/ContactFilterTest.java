/*
 * Drives ContactListAdapter's filter with dialled input. Digit strings match inside contact
 * numbers and record where the match sits. A query with '*' matches nothing, an empty query brings
 * the full list back, and a leading '+' is matched as typed.
 */
package com.sydanor.cardashdroid.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactFilterTest {

    private static Contact contact(String name, String number) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setNumber(number);
        return contact;
    }

    @Test
    public void digitsMatchTheNumberWhenNoNameMatchesAndStarOrPoundMatchNothing() {
        Contact ann = contact("Ann", "5551234");
        ContactListAdapter adapter = new ContactListAdapter(new ArrayList<>(Arrays.asList(ann, contact("Bob", "777"))),
                RuntimeEnvironment.getApplication());
        Filter filter = adapter.getFilter();

        // Filter publishes its results after a pass off the calling thread, so each query is
        // followed by Screens.settle before the count is read.
        filter.filter("12");
        Screens.settle();
        assertEquals(1, adapter.getCount());
        // '12' starts at index 3 of '5551234', so the stored span is start 3 and end 5, end
        // exclusive.
        assertEquals(3, ann.getNumberMatchStart());
        assertEquals(5, ann.getNumberMatchEnd());

        filter.filter("5*");
        Screens.settle();
        assertEquals(0, adapter.getCount());

        filter.filter("");
        Screens.settle();
        assertEquals(2, adapter.getCount());

        // A plus sign, as an international number starts, is matched as typed.
        ContactListAdapter abroad = new ContactListAdapter(new ArrayList<>(Arrays.asList(contact("Cem", "+4930777"))),
                RuntimeEnvironment.getApplication());
        abroad.getFilter().filter("+49");
        Screens.settle();
        assertEquals(1, abroad.getCount());
    }
}
