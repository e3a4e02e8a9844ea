/*
 * Tests the voice call dialog opened from recognized speech. start grants the contacts and call
 * permissions, installs test contacts through PhoneProvider and builds the dashboard. say passes
 * the recognizer's result to every DashboardFragment and returns the dialog tagged
 * "FragmentVoiceCommandCall", or null if no dialog was shown. A contact with one number is called
 * once the countdown ends. A contact with several numbers is asked about by speech: after the TTS
 * finished event, the dialog starts a recognizer, and the answer "work" picks the number to call.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommandDialogTest {
    private Application app;
    private MainDashboard dashboard;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        PhoneProvider.installContacts();
        dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Screens.settle();
    }

    private static Intent spoken(String words) {
        // EXTRA_RESULTS carries a list with a single recognized phrase.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
    }

    /** The dashboard hears the words from its recognizer and opens the call dialog. */
    private VoiceCommandDialog say(String words) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof DashboardFragment) {
                // Request code 4 is the recognizer request that the dashboard fragments handle.
                page.onActivityResult(4, Activity.RESULT_OK, spoken(words));
            }
        }
        Screens.settle();
        return (VoiceCommandDialog) dashboard.getSupportFragmentManager().findFragmentByTag("FragmentVoiceCommandCall");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactWithOneNumberIsCalledWhenTheCountdownEnds() {
        TextView name = say("call bob").getView().findViewById(R.id.contact_name);
        // the dialog gives the name room to be read whole
        assertTrue(name.getPaint().measureText("Bob") <= name.getWidth() - name.getPaddingStart());
        // Ten idle seconds carry the clock past the countdown, so the call is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:333", call.getDataString());
    }

    @Test
    public void contactWithSeveralNumbersIsAskedWhichOneBySpeech() {
        VoiceCommandDialog dialog = say("call ann");
        assertEquals("Mobile or Work", ((TextView) dialog.getView().findViewById(R.id.message_view)).getText().toString());

        // the speech service tells the dialog it finished asking: it listens for the answer
        dialog.commandBus.post(new TtsEvent(TtsState.TTS_FINISHED, 0));
        Screens.settle();
        // The recognizer intent was started for a result from the dashboard. receiveResult
        // delivers the spoken answer back to that request.
        Intent listen = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(listen, Activity.RESULT_OK, spoken("work"));
        Screens.settle();

        assertEquals("tel:222", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
