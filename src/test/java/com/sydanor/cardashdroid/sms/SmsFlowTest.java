/*
 * Follows an incoming SMS end to end: a hand-built SMS_RECEIVED broadcast, the queued message, the
 * IncomingSmsActivity prompt, the spoken text and the dictated reply sent through SmsManager.
 * startTheService resets the shared queue and the visibility flag, enables SMS replies and creates
 * NotificationService before each test. smsReceived turns hex strings into the pdus extra. settle
 * repeatedly idles the main looper and sleeps so that work from the background bus and the speech
 * engine has landed before a test asserts. MessagingNotificationsTest also uses settle and spoken,
 * which is why they are package-visible static methods.
 */
package com.sydanor.cardashdroid.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** An SMS as the phone delivers it, followed through the spoken prompt and the voice reply. */
@RunWith(RobolectricTestRunner.class)
public class SmsFlowTest {
    /** A GSM deliver PDU from 5551234: "Are you coming?". */
    static final String PDU = "00040781551532F40000421021214351000F417919947FD741E3773BED3EFF00";
    /** Another from 5559876: "Call me". */
    static final String PDU2 = "00040781559578F600004210212143510007C3309B0D6A9701";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prompt activity whose recognizer requests say answers; each test builds it from the intent
     * the receiver started.
     */
    private Activity prompt;

    @Before
    public void startTheService() {
        // The queue is a shared singleton, so messages and the current message left from earlier
        // tests are cleared.
        NotificationQueue.getStore().clear();
        NotificationQueue.getStore().setCurrent(null);
        IncomingSmsActivity.isVisible = false;
        // Turns on SMS replies, which the dictation tests depend on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_provide_sms_reply_key), true).commit();
        Robolectric.buildService(NotificationService.class).create();
    }

    static Intent smsReceived() {
        return smsReceived(PDU);
    }

    /**
     * Each hex string becomes one byte array in the pdus extra, so several strings make one
     * broadcast carrying several PDUs.
     */
    static Intent smsReceived(String... hexes) {
        Object[] pdus = new Object[hexes.length];
        for (int n = 0; n < hexes.length; n++) {
            // Two hex characters make one byte, so the array is half the string's length; with an
            // odd length the last character is ignored.
            byte[] pdu = new byte[hexes[n].length() / 2];
            for (int i = 0; i < pdu.length; i++) {
                // Parses each pair in base 16; the cast to byte wraps values above 127, so "FF"
                // parses to 255 and is stored as -1.
                pdu[i] = (byte) Integer.parseInt(hexes[n].substring(2 * i, 2 * i + 2), 16);
            }
            pdus[n] = pdu;
        }
        // Uses the platform's SMS_RECEIVED action with an Object array of byte arrays under pdus,
        // which is the form SMS receivers read.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus);
    }

    /** Lets the bus (io threads), the delayed speech and the speech engine's callbacks run. */
    static void settle() {
        // Fifteen rounds advance the looper clock by 4.5 seconds in total and sleep 300 ms of real
        // time, so delayed posts and work from other threads have landed.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt stops settling early instead of propagating; the assertions then
                // run on whatever has finished.
                return;
            }
        }
    }

    /**
     * Text most recently given to the most recently created speech engine.
     */
    static String spoken() {
        return Shadow.lastSpoken();
    }

    /** Answers the recognizer the prompt opened last with the given words. */
    private void say(String words) {
        // Answers the latest recognizer request with a single result, then settles so the prompt's
        // reaction has run.
        Intent asked = shadowOf(prompt).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(prompt).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
        settle();
    }

    @Test
    public void anSmsIsSpokenAndADictatedReplyGoesOutAsAnSms() {
        // The receiver queues the message and starts IncomingSmsActivity, which Robolectric only
        // records.
        app.sendBroadcast(smsReceived());
        settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingSmsActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is replayed into a real activity instance so the prompt actually
        // runs.
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, started).setup().get();
        settle();
        // The announcement opens with the sms string before any sender or text.
        assertTrue(spoken().startsWith(app.getString(R.string.sms)));

        // Cancelling the announcement makes the prompt read the message text, which ends with a
        // newline.
        say(app.getString(R.string.action_say_cancel));
        assertEquals("Are you coming?\n", spoken());
        say(app.getString(R.string.action_reply_affirm));
        // After the affirm phrase the prompt asks for the text to send and stays open.
        assertEquals(app.getString(R.string.send_sms_prompt), spoken());
        assertFalse(prompt.isFinishing());
        say("On my way");
        // The ok phrase sends the dictated text to the sender's number and closes the prompt.
        say(app.getString(android.R.string.ok));

        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void thePromptCallsOrDismissesAndWalksTheQueueOneMessageAtATime() {
        // Two broadcasts from different senders leave two queued messages; the order they are
        // shown in is not fixed, hence the set comparison below.
        app.sendBroadcast(smsReceived());
        app.sendBroadcast(smsReceived(PDU2));
        settle();
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        View first = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String firstText = ((TextView) first.findViewById(R.id.text_title)).getText().toString();

        // Before the text has been read out it takes two taps on the toggle to place a call; after
        // a read, one tap is enough, as a later test shows.
        first.findViewById(R.id.btn_toggle).performClick();
        first.findViewById(R.id.btn_toggle).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // After the call the prompt moves on to the other queued message in a new dialog.
        settle();

        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String secondText = ((TextView) second.findViewById(R.id.text_title)).getText().toString();
        assertEquals(new HashSet<>(Arrays.asList("Are you coming?\n", "Call me\n")),
                new HashSet<>(Arrays.asList(firstText, secondText)));
        assertFalse(prompt.isFinishing());
        // Dismissing the last message leaves nothing to show, so the prompt finishes.
        second.findViewById(R.id.btn_dismiss).performClick();
        settle();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void afterAVoiceReplyToTheFirstOfTwoMessagesTheSecondIsReadWithItsText() {
        // Both PDUs arrive in one broadcast and still yield two messages, read one after the
        // other.
        app.sendBroadcast(smsReceived(PDU, PDU2));
        settle();
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        say(app.getString(R.string.action_say_cancel));
        String first = spoken();
        say(app.getString(R.string.action_reply_affirm));
        say("On my way");
        say(app.getString(android.R.string.ok));
        // With a second message still waiting, sending the reply keeps the prompt open.
        assertFalse(prompt.isFinishing());

        // Cancelling the next announcement reads the other message's text, so the two reads
        // together must cover both messages.
        say(app.getString(R.string.action_say_cancel));
        assertEquals(new HashSet<>(Arrays.asList("Are you coming?\n", "Call me\n")),
                new HashSet<>(Arrays.asList(first, spoken())));
    }

    @Test
    public void afterTheSpokenReadOneTapOnCallCallsTheSender() {
        app.sendBroadcast(smsReceived());
        settle();
        prompt = Robolectric.buildActivity(IncomingSmsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        say(app.getString(R.string.action_say_cancel));
        // Clearing earlier starts makes the next started activity the call alone.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toggle).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the sender's number as a tel URI.
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void theAutoReplyAnswersWithTheStoredTextAndThePromptKeepsTheMessage() {
        // With these two preferences set, an incoming SMS is answered with the stored text without
        // any use of the prompt.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_bluetooth_key), true)
                .putString(app.getString(R.string.sms_auto_reply_key), "Driving, call you later").commit();
        app.sendBroadcast(smsReceived());
        settle();

        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sent.getDestinationAddress());
        assertEquals("Driving, call you later", sent.getText());
        // The message stays queued under the sender's number with an _sms suffix; peekMessage
        // returns the text without the newline that the spoken read adds.
        assertEquals("Are you coming?", NotificationQueue.getStore().notifications.get("5551234_sms").peekMessage());
    }

    /** The speech engine's last text, read from Robolectric's shadow of it. */
    static final class Shadow {
        static String lastSpoken() {
            // ShadowTextToSpeech tracks only the most recently created engine, so if a later
            // TextToSpeech exists, its text is returned.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            return shadowOf(tts).getLastSpokenText();
        }
    }
}
