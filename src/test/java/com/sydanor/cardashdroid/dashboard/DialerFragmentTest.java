/*
 * Drives the dialer page inside a fully set-up MainDashboard that holds the PhoneProvider
 * contacts. The list and its saved cache both hold two contacts. Keypad digits filter contacts by
 * the letters on the keys, and a list tap, the call button or Enter dials. The recents button
 * opens the call log.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.ActivityCallLog;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.phone.PhoneProvider;
import com.sydanor.cardashdroid.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {

    @Test
    public void keypadFiltersContactsByLettersDialsAndOpensRecents() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        PhoneProvider.installContacts();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Screens.settle();
        View dialer = null;
        // The dialer is one of the dashboard's pages, found by type among its fragments.
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof DialerFragment) {
                dialer = page.getView();
            }
        }
        ListView contacts = dialer.findViewById(R.id.list);
        assertEquals(2, contacts.getAdapter().getCount());
        // The contact list is also saved at DialerFragment.CACHE_FILE_LOCATION, and reading it
        // back gives the same two entries.
        assertEquals(2, AppUtils.loadSavedContacts(DialerFragment.CACHE_FILE_LOCATION, app).size());

        // 2-6-6 spells "ann"
        for (int key : new int[]{R.id.two, R.id.six, R.id.six}) {
            dialer.findViewById(key).performClick();
        }
        Screens.settle();
        assertEquals(1, contacts.getAdapter().getCount());
        // Tapping the single match dials its number, 111.
        contacts.performItemClick(null, 0, 0);
        assertEquals("tel:111", shadowOf(app).getNextStartedActivity().getDataString());

        dialer.findViewById(R.id.five).performClick();
        dialer.findViewById(R.id.fab).performClick();
        // tel:5 rather than tel:2665 shows that the typed digits were cleared when the contact was
        // dialled.
        assertEquals("tel:5", shadowOf(app).getNextStartedActivity().getDataString());
        // Enter on a keyboard dials once, on the key's release
        dialer.findViewById(R.id.six).performClick();
        // Earlier starts are cleared so that the two checks below see only what Enter started.
        shadowOf(app).clearNextStartedActivities();
        View digits = dialer.findViewById(R.id.digits);
        digits.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        digits.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("tel:6", shadowOf(app).getNextStartedActivity().getDataString());
        // No second start shows that the key press did not dial as well.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialer.findViewById(R.id.recents_button).performClick();
        assertEquals(ActivityCallLog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
