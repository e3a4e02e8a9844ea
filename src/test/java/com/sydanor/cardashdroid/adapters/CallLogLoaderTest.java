/*
 * Checks how CallLogLoader turns the PhoneProvider call log into entries. Calls from one number
 * merge into one entry when no other number's call falls between them. Each entry also gets its
 * contact and a day bucket, and entries come out newest first.
 */
package com.sydanor.cardashdroid.adapters;

import static org.junit.Assert.assertEquals;

import android.provider.CallLog;

import com.sydanor.cardashdroid.phone.CallEntry;
import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallLogLoaderTest {

    @Test
    public void onlyBackToBackCallsOfANumberCollapseAndEachEntryGetsItsDay() {
        long now = System.currentTimeMillis();
        // Timestamps are offsets from now: the first three calls fall today, and the last is 3 ×
        // 86,400,000 ms, three days, back.
        PhoneProvider.installContacts().call("111", CallLog.Calls.INCOMING_TYPE, now - 1000)
                .call("111", CallLog.Calls.OUTGOING_TYPE, now - 2000)
                .call("333", CallLog.Calls.MISSED_TYPE, now - 3000)
                .call("111", CallLog.Calls.MISSED_TYPE, now - 3 * 86_400_000L);

        ArrayList<CallEntry> entries = new CallLogLoader(RuntimeEnvironment.getApplication(), -1, -1).loadEntries();

        // Four calls give three entries: the two adjacent 111 calls merge, 333 stands alone, and
        // the old 111 call stays apart because the 333 call lies between.
        assertEquals(3, entries.size());
        assertEquals(2, entries.get(0).callTypes.size());
        assertEquals("Ann", entries.get(0).getContact().getName());
        assertEquals(DateUtils.DAY_BUCKET_TODAY, entries.get(1).dayGroup);
        assertEquals("111", entries.get(2).getNumber());
        assertEquals(DateUtils.DAY_BUCKET_WEEK_OLD, entries.get(2).dayGroup);
    }
}
