/*
 * Exercises SmsQueue directly with hand-built SmsMessage2 entries: merging repeated texts from one
 * id, the order texts are read in, moving on by dismissing the current entry, and updates that
 * replace the waiting texts instead of appending to them.
 */
package com.sydanor.cardashdroid.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsQueueTest {

    /**
     * Id and sender are set to the same value, so entries merge whichever of the two is the key.
     */
    private static SmsMessage2 message(String id, String text) {
        SmsMessage2 m = new SmsMessage2();
        m.id = id;
        m.sender = id;
        m.lastMessage = text;
        return m;
    }

    @Test
    public void keepsOneEntryPerSenderInArrivalOrderAndWalksThemOneAtATime() {
        SmsQueue queue = new SmsQueue();
        SmsMessage2 ana = message("ana", "Hi");
        queue.addNotification(ana, false);
        // Equal to the previous text except for case, and dropped as a repeat.
        queue.addNotification(message("ana", "HI"), false);
        queue.addNotification(message("ana", "Where are you?"), false);
        SmsMessage2 bob = message("bob", "Call me");
        queue.addNotification(bob, false);

        // Three adds for one id plus one for another leave two entries.
        assertEquals(2, queue.notifications.size());
        // a repeat of the last text is dropped; the texts read in the order they came
        assertEquals("Hi\nWhere are you?\n", ana.refreshLastMessage());
        queue.setCurrent(ana);

        // ana is read out: dismissing her goes on to bob, then to nothing
        assertSame(bob, queue.dismissNotification(queue.getCurrentId()));
        queue.setCurrent(bob);
        bob.refreshLastMessage();
        // Dismissing the last entry returns null and resets the current id to an empty string.
        assertNull(queue.dismissNotification(queue.getCurrentId()));
        assertEquals("", queue.getCurrentId());
    }

    @Test
    public void aClearingUpdateReplacesTheWaitingTexts() {
        SmsQueue queue = new SmsQueue();
        SmsMessage2 chat = message("chat", "one");
        queue.addNotification(chat, true);
        // With the clearing flag, "one\ntwo" replaces "one" instead of being appended, so "one" is
        // listed only once.
        queue.addNotification(message("chat", "one\ntwo"), true);
        assertEquals("one\ntwo\n", chat.refreshLastMessage());
    }
}
