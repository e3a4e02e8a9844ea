/*
 * Checks that NavigationLauncher.navigate builds the destination URI in the form the chosen
 * navigation app reads, with the app picked by the "map_type" default preference. Each case writes
 * map_type, calls navigate, and reads the data string of the next activity started on the
 * application shadow.
 */
package com.sydanor.cardashdroid.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationLauncherTest {
    @Test
    public void eachNavigationAppGetsTheDestinationInTheFormItReads() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so navigate sees the new map_type at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("map_type", "3").commit();

        NavigationLauncher.navigate(app, new LatLng(48.139, 11.51), "West Fuel Station");

        // For map_type 3 the expected URI puts longitude 11.51 before latitude 48.139 and ends
        // with a drive mode; the title is not part of it.
        assertEquals("com.sygic.aura://coordinate|11.51|48.139|drive", shadowOf(app).getNextStartedActivity().getDataString());

        // any map app reads a plain geo URI, and OsmAnd labels a place with no title by its coordinates
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("map_type", "2").commit();
        NavigationLauncher.navigate(app, new LatLng(48.139, 11.51), "West Fuel Station");
        // For map_type 2 the title is dropped and only "geo:latitude,longitude" remains.
        assertEquals("geo:48.139,11.51", shadowOf(app).getNextStartedActivity().getDataString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("map_type", "8").commit();
        NavigationLauncher.navigate(app, new LatLng(48.139, 11.51), null);
        // With a null title, the q part repeats the coordinates "48.139,11.51" in place of a name.
        assertEquals("geo:48.139,11.51?q=48.139,11.51", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
