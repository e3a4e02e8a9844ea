/*
 * Drives the map search screen from start to finish against the local server of the class rule,
 * then checks the result list, the route summary, the polylines on the map and the query strings
 * the server recorded. search() opens the screen from the dashboard's shortcut, waits for the map
 * and types the query. It also sets the activity and fragment fields, so it must run before
 * anything reads them. One test picks a place, checks that the directions request carried the toll
 * preference and the place's coordinates, starts navigation, and then checks that a second place's
 * route replaces the first. The other test checks that an empty result shows no list and that back
 * leaves search mode before it finishes the activity.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.StartApplication;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MapSearchFragmentTest {
    /** Near the west side of the town in places.tsv, with tolls to avoid. */
    @ClassRule
    public static Replacement replacement = new Replacement("48.1395,11.5300", "pref_avoid_tolls:b=true");

    /**
     * Null until search() builds the activity that the shortcut started.
     */
    private ActivityGeneric activity;
    private MapSearchFragment fragment;

    /** Opens the map search as special shortcut 8 does, and types the text in its search field. */
    private void search(String text) throws Exception {
        // Clears the recorded queries, so a later lookup by path sees only the requests this
        // search made.
        replacement.server.lastQuery.clear();
        // Fine location is granted before the dashboard is built, so the screens started from it
        // run with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        ShortcutActions.handleShortcut(dashboard, new ShortcutDatabaseModel(0, ItemType.SPECIAL.ordinal(), 0, "", "",
                null, null, "", "8", -1), null);
        // handleShortcut starts an activity instead of showing the screen itself, so its intent is
        // taken from the dashboard's shadow and ActivityGeneric is built from it with all its
        // extras.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(ActivityGeneric.class, started).setup().get();
        fragment = (MapSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        // The map field is filled only after the fragment's asynchronous setup, so typing waits
        // for it.
        Replacement.idleUntil(() -> fragment.map != null);
        EditText field = activity.findViewById(R.id.search_edit);
        field.performClick();
        field.setText(text);
        // Idling one second runs work that the text change posted with a delay of up to that long.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void findsPlacesNearestFirstShowsTheRoutesAndNavigatesThere() throws Exception {
        search("fuel station");
        ListView list = activity.findViewById(R.id.list);
        // The adapter is set only when results have arrived.
        Replacement.idleUntil(() -> list.getAdapter() != null);

        // two geocoded addresses, then the two places of the text search, the nearer first
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("West Fuel Station", ((Route) list.getAdapter().getItem(2)).name);
        assertEquals("North Fuel Station", ((Route) list.getAdapter().getItem(3)).name);

        // Position 2 is West Fuel Station, the nearer of the two places from the text search.
        list.performItemClick(list, 2, 2);
        TextView step = activity.findViewById(R.id.turn_by_turn);
        Replacement.idleUntil(() -> step.getText().length() > 0);

        // The route summary joins the distance and the duration from the directions response with
        // a middle dot.
        assertEquals("1.5 km · 2 mins", step.getText().toString());
        assertEquals(4, fragment.map.polylines.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String asked = replacement.server.lastQuery.get("/maps/api/directions/json");
        // The commas in West Fuel Station's coordinates are URL-encoded as %2C. avoid=tolls comes
        // from the preference given to the class rule. The whole query is passed as the failure
        // message.
        assertTrue(asked, asked.contains("avoid=tolls") && asked.contains("destination=48.139%2C11.51"));
        // While a route is shown, the container of place views holds nothing.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.places_container)).getChildCount());

        activity.findViewById(R.id.navigate).performClick();
        // Navigation is handed to a google.navigation intent for the same coordinates.
        assertEquals("google.navigation:q=48.139,11.51", shadowOf(activity).getNextStartedActivity().getDataString());

        // A second place's route takes the first one's place on the map.
        List<LatLng> firstRoute = fragment.map.polylines.get(0).points;
        EditText field = activity.findViewById(R.id.search_edit);
        field.performClick();
        field.setText("fuel station");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second search may create the list view again, so the condition looks it up each time
        // instead of reusing list.
        Replacement.idleUntil(() -> activity.findViewById(R.id.list) != null
                && ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        ListView again = activity.findViewById(R.id.list);
        // Position 3 is North Fuel Station, so its route differs from the first.
        again.performItemClick(again, 3, 3);
        // Waiting for the summary to change shows that the second route has arrived.
        Replacement.idleUntil(() -> !step.getText().toString().equals("1.5 km · 2 mins"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, fragment.map.polylines.size());
        // Still four polylines, but with different points, so the new route replaced the old one
        // and was not added to it.
        assertNotEquals(firstRoute, fragment.map.polylines.get(0).points);
    }

    @Test
    public void aSearchWithNoResultListsNothingAndBackLeavesSearchMode() throws Exception {
        search("zzz");
        // Waiting until the text search has reached the server keeps the check below from passing
        // before any search was made.
        Replacement.idleUntil(() -> replacement.server.lastQuery.containsKey("/maps/api/place/textsearch/json"));
        Replacement.idleUntil(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        // No results leave the list container hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.list_container).getVisibility());

        // The first back only leaves search mode, with no place views left and the activity kept
        // open.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.places_container)).getChildCount());
        assertFalse(activity.isFinishing());
        // The second back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
