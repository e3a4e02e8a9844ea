/*
 * Passes notifications from a messaging app to RemoteControlService the way the system listener
 * would, then follows them into NotificationQueue and IncomingSmsActivity. setUp empties the
 * shared queue, clears the prompt's visibility flag, enables app notifications for that package,
 * and creates NotificationService and then the listener. post attaches a reply action with a
 * RemoteInput to each notification. say answers the prompt's speech-recognizer requests. A
 * successful reply is checked as the last broadcast: that action's PendingIntent fired with the
 * dictated text under reply_text.
 */
package com.sydanor.cardashdroid.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.services.NotificationService;
import com.velsavan.muscplayer.utils.RemoteControlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Notifications of messaging apps, as Android posts them to the listener, read out and answered. */
@RunWith(RobolectricTestRunner.class)
public class MessagingNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener under test; onNotificationPosted is called on it directly.
     */
    private RemoteControlService listener;
    /**
     * Prompt activity whose recognizer requests say answers; each test sets it after posting.
     */
    private Activity prompt;
    /**
     * Large icon for the next post; stays null unless a test sets it, since JUnit creates a new
     * instance for each test.
     */
    private Bitmap picture;

    @Before
    public void setUp() {
        // The store is shared by all tests, so entries and the current message from an earlier
        // test are removed first.
        NotificationQueue.getStore().clear();
        NotificationQueue.getStore().setCurrent(null);
        IncomingSmsActivity.isVisible = false;
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_apps_notification_enable_key), true)
                .putStringSet(app.getString(R.string.pref_incoming_call_sms_listener_key),
                        Collections.singleton("com.whatsapp")).commit();
        Robolectric.buildService(NotificationService.class).create();
        listener = Robolectric.buildService(RemoteControlService.class).create().get();
    }

    private StatusBarNotification post(String title, String text) {
        // Equal intents with the same request code give the same PendingIntent, which lets a test
        // fetch and cancel the exact one the notification carries.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("whatsapp.REPLY"), 0);
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("reply_text").build()).build();
        // The notification id 7 becomes part of the queue key checked in later tests.
        StatusBarNotification sbn = new StatusBarNotification("com.whatsapp", "com.whatsapp", 7, null,
                Process.myUid(), 0, 0, new NotificationCompat.Builder(app, "chats")
                .setContentTitle(title).setContentText(text).setLargeIcon(picture)
                .extend(new NotificationCompat.WearableExtender().addAction(action)).build(),
                Process.myUserHandle(), System.currentTimeMillis());
        listener.onNotificationPosted(sbn);
        // Reuses SmsFlowTest's settling so bus threads, delayed speech and speech-engine callbacks
        // can finish.
        SmsFlowTest.settle();
        return sbn;
    }

    private void say(String words) {
        // Takes the last recognizer request, checks that it is speech recognition, and answers it
        // with one result.
        Intent asked = shadowOf(prompt).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(prompt).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(words))));
        SmsFlowTest.settle();
    }

    @Test
    public void aWhatsAppMessageIsReadOutAndAnsweredThroughItsReplyAction() {
        post("Ana", "Lunch at one?");
        // The listener started the prompt; building the activity from that intent hands it the
        // queued message.
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SmsFlowTest.settle();
        assertEquals("WhatsApp from Ana. ", SmsFlowTest.spoken());

        // Answering the announcement with the cancel phrase makes the prompt read the text itself.
        say(app.getString(R.string.action_say_cancel));
        assertEquals("Lunch at one?\n", SmsFlowTest.spoken());
        // The affirm phrase starts a reply, the next answer is the dictated text, and the ok
        // phrase sends it.
        say(app.getString(R.string.action_reply_affirm));
        say("Yes");
        say(app.getString(android.R.string.ok));

        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("whatsapp.REPLY", sent.getAction());
        assertEquals("Yes", RemoteInput.getResultsFromIntent(sent).getString("reply_text"));
    }

    @Test
    public void aReplyWhoseActionTheAppHasWithdrawnIsNotReportedAsSent() {
        post("Ana", "Lunch at one?");
        // Cancelling an equal PendingIntent also cancels the one inside the notification, so the
        // reply cannot be sent.
        PendingIntent.getBroadcast(app, 0, new Intent("whatsapp.REPLY"), 0).cancel();
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SmsFlowTest.settle();
        say(app.getString(R.string.action_say_cancel));
        say(app.getString(R.string.action_reply_affirm));
        say("Yes");
        say(app.getString(android.R.string.ok));

        // A failed send shows the platform's cancel string instead of a success message.
        assertEquals(app.getString(android.R.string.cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSenderPictureGivenAsAnIconIsShownRoundAndTheMessageIsReadOut() {
        // A 48 by 48 bitmap, so the width can be checked after the icon is rounded.
        picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        post("Ana", "Lunch at one?");
        // The queue key is the notification id 7 followed by the title.
        RoundedBitmapDrawable icon = (RoundedBitmapDrawable) NotificationQueue.getStore().notifications.get("7Ana").icon;
        // The large icon is stored as a circular RoundedBitmapDrawable.
        assertTrue(icon.isCircular());
        assertEquals(48, icon.getBitmap().getWidth());
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SmsFlowTest.settle();
        assertEquals("WhatsApp from Ana. ", SmsFlowTest.spoken());
    }

    @Test
    public void aSenderWithoutANameIsQueuedAsAnUnknownNumber() {
        post("+1 555 0100", "Who is this?");
        // When the title is a phone number, the key keeps only its digits: 7 followed by 15550100
        // gives 715550100.
        SmsMessage2 queued = NotificationQueue.getStore().notifications.get("715550100");
        // A title made only of a number is not used as a sender name; the unknown-number string is
        // stored instead.
        assertEquals(app.getString(R.string.unknown_number), queued.sender);
        assertEquals("Who is this?", queued.peekMessage());
        assertEquals(IncomingSmsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
