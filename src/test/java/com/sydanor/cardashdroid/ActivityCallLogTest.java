/*
 * Grants the call-log and contact permissions, seeds three calls through PhoneProvider, opens
 * ActivityCallLog and checks both tabs: the all-calls list groups calls by caller and heads them
 * by day, the missed list holds only missed calls, and tapping a row starts a call to that number.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.phone.PhoneProvider;
import com.sydanor.cardashdroid.views.CallTypeIconsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallLogTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListAllAndMissedCallsByDayAndATapCallsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the screen could not read the seeded calls and contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        long now = System.currentTimeMillis();
        // Two missed calls from 111 a minute and two minutes ago, and one incoming call from 444
        // exactly one day, 86,400,000 ms, earlier.
        PhoneProvider.installContacts().call("111", CallLog.Calls.MISSED_TYPE, now - 60_000)
                .call("111", CallLog.Calls.MISSED_TYPE, now - 120_000)
                .call("444", CallLog.Calls.INCOMING_TYPE, now - 86_400_000L);
        ActivityCallLog activity = Robolectric.buildActivity(ActivityCallLog.class).setup().get();
        Screens.settle();

        RecyclerView all = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        RecyclerView missed = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        // Three calls make two rows because the two calls from 111 share one row; the missed tab
        // has the single grouped 111 row.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(1, missed.getAdapter().getItemCount());
        View ann = all.findViewHolderForAdapterPosition(0).itemView;
        View other = all.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Today", text(ann, R.id.section_header));
        // The test expects 111 to show as Ann and 444 to show its number, so the installed
        // contacts must name 111 only.
        assertEquals("Ann", text(ann, R.id.name));
        // The icon count matches the two grouped calls in this row.
        assertEquals(2, ((CallTypeIconsView) ann.findViewById(R.id.callTypeIcons)).getCount());
        assertEquals("Yesterday", text(other, R.id.section_header));
        assertEquals("444", text(other, R.id.name));

        other.performClick();
        // The tapped row's number becomes a tel: URI on the activity started.
        assertEquals("tel:444", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
