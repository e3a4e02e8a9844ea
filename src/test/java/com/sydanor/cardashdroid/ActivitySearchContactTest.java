/*
 * Robolectric tests of the contact search screen. Setup grants permissions, installs the
 * PhoneProvider contacts, builds ActivitySearchContact and waits, then finds the result list and
 * the SearchView that serves as the toolbar search item's action view. Each test sets a query
 * without submitting it and settles, so that filtering posted back to the main thread has run
 * before rows are counted.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchContactTest {
    private Application app;
    private ListView list;
    private SearchView search;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        PhoneProvider.installContacts();
        ActivitySearchContact activity = Robolectric.buildActivity(ActivitySearchContact.class).setup().get();
        Screens.settle();
        list = activity.findViewById(R.id.main_list);
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        // The SearchView is only reachable as the action view of the search menu item on the
        // activity's toolbar.
        search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void typedNameFiltersTheListAndATapCallsTheContact() {
        assertEquals(2, list.getAdapter().getCount());
        // false leaves the query unsubmitted, so only the text-change path filters; "bo" keeps one
        // of the two contacts.
        search.setQuery("bo", false);
        Screens.settle();

        assertEquals(1, list.getAdapter().getCount());
        // Clicking the only remaining row, position 0, calls that contact's number.
        list.performItemClick(null, 0, 0);
        assertEquals("tel:333", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchWithNoMatchLeavesTheListEmpty() {
        search.setQuery("zz", false);
        Screens.settle();

        // A query with no match leaves zero rows and raises no error.
        assertEquals(0, list.getAdapter().getCount());
    }
}
