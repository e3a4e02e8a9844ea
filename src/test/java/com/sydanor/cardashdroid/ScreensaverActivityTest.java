/*
 * A shortcut model with "2" among its fields, handled with no event bus, starts
 * ScreensaverActivity. The screen built from that intent shows a speed of 0 with the km/h unit,
 * and a tap on its container finishes it.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverActivityTest {

    @Test
    public void opensFromItsShortcutShowsTheSpeedAndClosesOnATap() {
        Application app = RuntimeEnvironment.getApplication();
        // Casting null to EventBus selects the handleShortcut overload that takes an event bus.
        ShortcutActions.handleShortcut(app, new ShortcutDatabaseModel(0, 0, 0, "", "", null, 0, "", "2", -1),
                (EventBus) null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), started.getComponent().getClassName());

        ScreensaverActivity screen = Robolectric.buildActivity(ScreensaverActivity.class, started).setup().get();
        // With no speed reading yet, the label shows 0 followed by the unit string.
        assertEquals("0 " + app.getString(R.string.km_per_hour),
                ((TextView) screen.findViewById(R.id.screensaver_speed)).getText().toString());
        screen.findViewById(R.id.screensaver_container).performClick();
        // isFinishing becomes true once the tap handler calls finish.
        assertTrue(screen.isFinishing());
    }
}
