/*
 * Turns on settings a new user would change and checks that the jobs reading them act on it, under
 * StartApplication with the fake server from the Replacement class rule. The weather test runs the
 * due jobs before and after ticking the weather setting, and again after switching the weather
 * service. Each time it polls the dashboard line with idleUntil. The day and night test ticks one
 * setting and counts the alarms AlarmManager holds. open builds a new settings activity on each
 * call.
 */
package com.sydanor.cardashdroid.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.Start;
import com.sydanor.cardashdroid.StartApplication;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings a new user turns on, reaching the jobs that read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class JobSettingsTest {
    @ClassRule
    public static Replacement replacement = new Replacement("48.1374,11.5755", "");

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static PreferenceFragmentCompat open(String entry) {
        // A new settings activity is built on each call, so the screen returned stays attached to
        // its own activity.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.activity_content))
                .findPreference(entry).performClick();
        Screens.settle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.activity_content);
    }

    @Test
    public void weatherLineAndServiceChosenInTheSettingsShowOnTheDashboard() throws Exception {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        // The jobs run only once both the key and the dashboard's weather line exist; otherwise
        // the fetch or its display could be missed.
        Replacement.idleUntil(() -> PreferenceHelper.getInstance().getStringValue("open_weather_api") != null
                && dashboard.findViewById(R.id.weather_city) != null);
        Start.runDueJobs();
        TextView line = dashboard.findViewById(R.id.weather_city);
        Replacement.idleUntil(() -> line.getText().toString().contains("Riverton"));
        // The served weather has already been written to the line, yet the line stays GONE because
        // the weather setting is still off.
        assertEquals(View.GONE, line.getVisibility());

        PreferenceFragmentCompat location = open("settings_location");
        location.findPreference(RuntimeEnvironment.getApplication().getString(R.string.pref_weather_key)).performClick();
        // Once the setting is ticked, the next job run is expected to make the line VISIBLE with
        // the city and temperature.
        Start.runDueJobs();
        Replacement.idleUntil(() -> line.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(line.getText().toString(), line.getText().toString().endsWith(" | Riverton 21°C"));

        ListPreference provider = (ListPreference) location.findPreference(
                RuntimeEnvironment.getApplication().getString(R.string.pref_weather_provider_key));
        // This copies what the list dialog does: the value is stored only if the change listener
        // accepts it.
        if (provider.callChangeListener("forecastio")) {
            provider.setValue("forecastio");
        }
        Start.runDueJobs();
        // The new service's reply has no city, so the test waits until "Riverton" is gone, then
        // checks that a /forecast/ path was requested and that the line still ends with the
        // temperature.
        Replacement.idleUntil(() -> !line.getText().toString().contains("Riverton"));
        assertTrue(replacement.server.lastQuery.keySet().stream().anyMatch(path -> path.contains("/forecast/")));
        assertTrue(line.getText().toString(), line.getText().toString().endsWith(" 21°C"));
    }

    @Test
    public void automaticDayAndNightPlansSunriseAndSunsetAsSoonAsItIsTicked() {
        open("settings_general").findPreference(RuntimeEnvironment.getApplication().getString(R.string.pref_overlay_enabled))
                .performClick();

        assertTrue(PreferenceHelper.getInstance().isAutoNightMode());
        // A single tick is expected to leave exactly 2 scheduled alarms, which the test name ties
        // to sunrise and sunset.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class))
                .getScheduledAlarms().size());
    }
}
