/*
 * Choosing the red day theme in ActivityThemes' spinner, then leaving with back and pressing the
 * dialog's negative button, restarts MainDashboard in a cleared task. The test then checks the
 * stored day theme and that a dashboard built from that intent resolves the red primary colour.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.TypedValue;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemesTest {

    @Test
    public void chosenDayThemeRestartsTheDashboardInIt() {
        ActivityThemes themes = Robolectric.buildActivity(ActivityThemes.class).setup().get();
        ((AppCompatSpinner) themes.findViewById(R.id.day_theme)).setSelection(Theme.RED.ordinal());
        // Idling runs whatever the selection posted to the main thread before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // Back does not leave at once; it opens a dialog, and the dialog's negative button leads
        // to the restart.
        themes.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the themes activity's shadow, because that activity started the dashboard.
        Intent restart = shadowOf(themes).getNextStartedActivity();
        assertEquals(MainDashboard.class.getName(), restart.getComponent().getClassName());
        // A bit test, because the restart intent may carry other flags alongside clearing the
        // task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(R.style.AppThemeRed, PreferenceHelper.getInstance().getDayTheme());
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        dashboard.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // With resolveRefs true, data holds the final colour value, which is compared with the red
        // parsed from its hex string.
        assertEquals(Color.parseColor("#D32F2F"), primary.data);
    }
}
