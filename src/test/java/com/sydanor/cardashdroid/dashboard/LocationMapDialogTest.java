/*
 * Runs the dashboard under StartApplication, with Play services shadowed as available and the
 * Replacement rule in place. A spoken 'map fuel station' is fed to the page and followed into
 * LocationMapDialog. There the results become lettered markers and the nearest one is found. After
 * ten seconds the dialog opens a geo search.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.ShadowPlayServicesAvailable;
import com.sydanor.cardashdroid.StartApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = ShadowPlayServicesAvailable.class)
public class LocationMapDialogTest {
    @ClassRule
    public static Replacement replacement = new Replacement("48.1395,11.5300", "");

    @Test
    public void voiceMapCommandLettersTheResultsThenOpensTheMapSearch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        // Replacement.idleUntil keeps idling until the condition holds, here until the dashboard
        // page's views exist.
        Replacement.idleUntil(() -> dashboard.findViewById(R.id.weather_city) != null);
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof DashboardFragment) {
                // Request code 4 is the voice result; the leading word 'map' leads to the map
                // dialog, with the rest as the place query.
                page.onActivityResult(4, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                        new ArrayList<>(Collections.singletonList("map fuel station"))));
            }
        }
        Replacement.idleUntil(() -> dashboard.getSupportFragmentManager().findFragmentByTag("FragmentVoiceMaps") != null);
        LocationMapDialog dialog = (LocationMapDialog) dashboard.getSupportFragmentManager().findFragmentByTag("FragmentVoiceMaps");
        // Waiting for nearestLocation lets the search results arrive before the markers are
        // checked.
        Replacement.idleUntil(() -> dialog.nearestLocation != null);

        // There are two results, lettered from A, and the nearest lies at longitude 11.51.
        assertEquals(2, dialog.map.markers.size());
        assertEquals("A", dialog.map.markers.get(0).getTitle());
        assertEquals(11.51, dialog.nearestLocation.longitude, 1e-9);

        // Ten seconds of main-looper time pass before the map search starts. The URI carries the
        // fix with 11.5300 printed as 11.53, the query words joined with '+', and zoom 14.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("geo:48.1395,11.53?q=fuel+station&z=14", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }
}
