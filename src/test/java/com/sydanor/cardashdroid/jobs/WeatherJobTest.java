/*
 * Runs the weather job against the fake server that the Replacement class rule provides, under
 * StartApplication, and checks the key stored in preferences, the cached weather and the
 * dashboard's weather line. Before each test, fine location is granted and the test waits until an
 * open_weather_api key has been stored. Each test then calls Start.runDueJobs and polls with
 * Replacement.idleUntil until the result shows up or the check is due.
 */
package com.sydanor.cardashdroid.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.Start;
import com.sydanor.cardashdroid.StartApplication;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.WeatherStorage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WeatherJobTest {
    @ClassRule
    public static Replacement replacement = new Replacement("48.1374,11.5755", "pref_weather:b=true");

    @Before
    public void waitForTheKeyBootstrap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without this wait a test could start before the key bootstrap has stored its key, and
        // the job would run without one.
        Replacement.idleUntil(() -> PreferenceHelper.getInstance().getStringValue("open_weather_api") != null);
    }

    @Test
    public void keyBootstrapStoresTheServedKey() {
        assertEquals("replacement-openweather-key", PreferenceHelper.getInstance().getStringValue("open_weather_api"));
    }

    @Test
    public void aRunShowsTheServedWeatherOnTheDashboardAndInTheCache() throws Exception {
        // The dashboard is built before the job runs, so its weather line exists to receive the
        // result.
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Replacement.idleUntil(() -> dashboard.findViewById(R.id.weather_city) != null);
        TextView line = dashboard.findViewById(R.id.weather_city);

        Start.runDueJobs();
        Replacement.idleUntil(() -> line.getText().toString().contains("Riverton"));

        // Only the end of the line is fixed: the text before the bar is not checked, and the city
        // and temperature must follow it.
        assertTrue(line.getText().toString(), line.getText().toString().endsWith(" | Riverton 21°C"));
        // lastQuery maps each request path to its query string, so this checks that the job asked
        // for metric units.
        assertTrue(replacement.server.lastQuery.get("/data/2.5/weather").contains("units=metric"));
        // A second dashboard is built without running the job again, so a matching line here has
        // to come from the cached weather.
        MainDashboard next = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Replacement.idleUntil(() -> next.findViewById(R.id.weather_city) != null);
        TextView later = next.findViewById(R.id.weather_city);
        assertTrue(later.getText().toString().endsWith(" | Riverton 21°C"));
    }

    @Test
    public void aRefusedFetchSavesAndShowsNothing() throws Exception {
        // Replaces the bootstrapped key with one the fake server does not accept.
        PreferenceHelper.getInstance().setString("open_weather_api", "an-old-key");

        Start.runDueJobs();
        // No visible change marks the end of a refused fetch, so a condition that never holds is
        // used only to let pending work run before the checks.
        Replacement.idleUntil(() -> false);

        // This confirms a request really went out with the old key, so the empty cache and zero
        // timestamp below come from the refusal, not from a job that never ran.
        assertTrue(replacement.server.lastQuery.get("/data/2.5/weather").contains("appid=an-old-key"));
        assertNull(WeatherStorage.getCachedWeather(RuntimeEnvironment.getApplication()));
        assertEquals(0, PreferenceHelper.getInstance().getLastWeatherUpdate());
    }
}
