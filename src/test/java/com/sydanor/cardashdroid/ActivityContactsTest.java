/*
 * Robolectric tests of the contacts screen. Each test grants the contact and call permissions,
 * installs the contacts PhoneProvider provides, builds ActivityContacts and waits with
 * Screens.settle for background loading to finish. The favourites test reads both tabs' grids,
 * then chooses a number through a card's overflow menu and dialog and checks the call that
 * follows. The other test opens a contact's details screen from the all-contacts grid and clicks
 * its rows. Started activities are read from the application's shadow, and each read takes the
 * next queued intent.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sydanor.cardashdroid.adapters.ContactGridAdapter;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactsTest {
    private Application app;
    private ActivityContacts activity;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permissions already hold while it is
        // created and resumed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        PhoneProvider.installContacts();
        activity = Robolectric.buildActivity(ActivityContacts.class).setup().get();
        // setup() returns once the activity is resumed; settle then keeps idling the main looper
        // so that results posted back from worker threads are shown before any grid is read.
        Screens.settle();
    }

    /** The tab's grid: 0 favourites, 1 all contacts. */
    private RecyclerView grid(int tab) {
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        return tabs.get(tab).getView().findViewById(R.id.gridview);
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's entries rather than the bound views, so contacts scrolled off screen
        // still count; the cast fails if the grid holds another adapter.
        for (Contact contact : ((ContactGridAdapter) grid.getAdapter()).getEntries()) {
            names.add(contact.getName());
        }
        return names;
    }

    /** Picks the number at index in the favourite card's menu, then taps the card. */
    private Intent pickNumberAndTap(RecyclerView favourites, int index) {
        // Always works on adapter position 0, the first favourite card, whatever index is given.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflowContactAction).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the change-phone item instead of clicking
        // through the shown popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_change_phone));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        // Settles after the dialog choice so whatever the choice posts has run before the card is
        // tapped.
        Screens.settle();
        favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        // The call intent the tap started, or null if it started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void favouriteCardCallsTheNumberChosenInItsMenu() {
        RecyclerView favourites = grid(0);
        assertEquals(Arrays.asList("Ann"), names(favourites));
        assertEquals(Arrays.asList("Ann", "Bob"), names(grid(1)));

        // Index 1 in the dialog is Ann's second number, 222; choosing index 0 afterwards gives 111
        // again, so each choice replaces the one before it.
        Intent call = pickNumberAndTap(favourites, 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:222", call.getDataString());
        assertEquals("tel:111", pickNumberAndTap(favourites, 0).getDataString());
    }

    @Test
    public void contactCardOpensTheDetailsWhoseRowsCallAndShowTheMap() {
        // The second card of the all-contacts grid, the contact whose number the details screen
        // then shows as 333.
        grid(1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        // The captured intent is handed to the details activity, just as Android would pass it on.
        ActivityShowSingleContact screen = Robolectric.buildActivity(ActivityShowSingleContact.class, details).setup().get();
        Screens.settle();

        RecyclerView rows = screen.findViewById(R.id.detail_list);
        // Two rows: the phone number first, then an address.
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView number = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_title);
        assertEquals("333", number.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tel:333", shadowOf(app).getNextStartedActivity().getDataString());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.detail_action).performClick();
        // The address goes into a geo query with each space encoded as %20.
        assertEquals("geo:0,0?q=1%20Main%20Street", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
