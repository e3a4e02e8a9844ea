/*
 * Map screen that lets the user search for a place, pick a destination and see route alternatives
 * to it on a Google Map. Edits to the search field are debounced and posted as PlaceEvents on
 * searchBus. LocationEvents coming back on the same bus drive showPlace, which drops a marker,
 * frames the camera and asks the DirectionsRequest presenter for directions. onDirectionsReady
 * stores the result in selectedPlace, and drawRoute renders or restyles one polyline pair per
 * alternative. The map arrives asynchronously, so map work first checks that map is set, and
 * camera and padding changes that need a laid-out view are retried from one-shot global-layout
 * listeners.
 */
package com.sydanor.cardashdroid.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.LocationEvent;
import com.sydanor.cardashdroid.data.events.PlaceEvent;
import com.sydanor.cardashdroid.maps.DirectionsListener;
import com.sydanor.cardashdroid.maps.DirectionsRequest;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.model.Waypoint;
import com.sydanor.cardashdroid.navigation.NavigationLauncher;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.units.BackHandler;

import java.util.ArrayList;
import java.util.List;

public class MapSearchFragment extends BaseFragment implements TextWatcher,
    View.OnClickListener, GoogleMap.OnMyLocationChangeListener, OnMapReadyCallback, DirectionsListener,
    BackHandler {

    /**
     * Request code for the place picker result; voice search uses the literal 2, so
     * onActivityResult can tell the two apart.
     */
    private static int placePickerRequestCode = 10;
    /**
     * Mirrors the map's traffic layer; seeded from preferences in onMapReady and flipped by
     * toggleTraffic.
     */
    private boolean trafficEnabled = false;
    /**
     * Read once in onCreate; a permission granted later is not seen until the fragment is created
     * again.
     */
    private boolean hasLocationPermission;
    /**
     * Set from isDarkTheme() in onCreate, passed to AppUtils.setThemedImage for each themed icon,
     * and also used to decide whether the layout's permission view is hidden.
     */
    private boolean compactLayout;

    GpsManager locationProvider;

    /**
     * Carries PlaceEvents out (search text, or null for an empty search) and LocationEvents in,
     * which onActivityCreated subscribes to.
     */
    EventBus searchBus;
    /**
     * Unsubscribed in onDestroy.
     */
    private rx.Subscription searchSubscription;

    /**
     * Null until onMapReady supplies it; once set it is kept, since onMapReady ignores any later
     * map.
     */
    GoogleMap map;
    private SupportMapFragment mapFragment;

    View rootView;
    EditText searchField;
    private TextView addressText;
    View emptyView;
    View resultsView;
    /**
     * Last known user position, set in showPlace, onMapReady and onMyLocationChange; attached to
     * each PlaceEvent posted here and in SearchRunnable.
     */
    LatLng lastLatLng;
    private ImageButton voiceButton;
    private FloatingActionButton zoomInButton;
    private FloatingActionButton trafficButton;
    private View clearButton;
    private View directionsButton;
    private FloatingActionButton myLocationButton;
    private TextView routeStepText;
    private Marker destinationMarker;

    /**
     * One route line and one outline per waypoint entry, added in lockstep so index i in both
     * lists is the same alternative; drawRoute relies on the two lists having equal sizes.
     */
    private ArrayList<Polyline> routePolylines = new ArrayList<>();
    private ArrayList<Polyline> routeOutlinePolylines = new ArrayList<>();

    /**
     * Main-thread handler that delays searchRunnable to debounce typing.
     */
    Handler handler = new Handler();
    /**
     * Place currently shown; onDirectionsReady fills in its waypoints and drawRoute reads them.
     */
    private Route selectedPlace;
    /**
     * Fetches directions between the endpoints set in showPlace and reports back through
     * onDirectionsReady.
     */
    private DirectionsRequest presenter;

    /**
     * Colors one alternative as highlighted or overview and stacks it by z-index: the selected
     * pair gets 502/503 and the others 500/501, so the highlighted route draws above the rest, and
     * each outline sits one step above its own line.
     */
    private void styleRoute(Polyline routeLine, Polyline outline, boolean selected) {
        routeLine.setColor(getResources().getColor(selected ? R.color.route_route : R.color
            .route_overview));
        outline.setColor(getResources().getColor(selected ? R.color.route_route_outline : R.color
            .route_overview_outline));

        routeLine.setZIndex(selected ? 502f : 500f);
        outline.setZIndex(selected ? 503f : 501f);
    }

    private void showPlace(LocationEvent event) {
        // Events that arrive before the map is ready or after the fragment has left its activity
        // are dropped, not queued.
        if (map == null || getActivity() == null || getActivity().isFinishing() || isDetached() ||
            !isAdded()) {
            return;
        }

        exitSearchMode();

        // The previous destination is cleared so that only one marker and one set of route lines
        // is on the map at a time.
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        for (Polyline line : routePolylines) {
            line.remove();
        }
        for (Polyline line : routeOutlinePolylines) {
            line.remove();
        }
        // Emptying the lists matters: drawRoute only adds new lines when routePolylines is empty,
        // otherwise it restyles the existing ones.
        routePolylines.clear();
        routeOutlinePolylines.clear();

        selectedPlace = event.location;
        destinationMarker = map.addMarker(new MarkerOptions().position(event.location.getLocation
            ()));

        // The start point prefers the map's own fix and falls back to the provider's last
        // location; with neither, start stays null, the camera frames only the destination and no
        // directions are requested.
        Location loc = map.getMyLocation();
        if (loc == null) {
            loc = locationProvider.getLastLocation();
        }

        LatLng start = null;
        if (loc != null) {
            start = new LatLng(loc.getLatitude(), loc.getLongitude());
        }

        searchField.setText("");
        searchField.setCursorVisible(false);

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        bounds.include(destinationMarker.getPosition());
        if (start != null) {
            bounds.include(start);
        }

        // newLatLngBounds can be rejected before the map has a size; animateMap handles that by
        // retrying after layout.
        animateMap(CameraUpdateFactory.newLatLngBounds(bounds.build(),
            getResources().getDimensionPixelOffset(R.dimen.map_panel_padding)), true);

        if (start != null) {
            lastLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        }

        showPlaceDetails(event.location);
        // Directions need both ends; the result arrives later in onDirectionsReady.
        if (start != null && destinationMarker != null && destinationMarker.getPosition() != null) {
            presenter.setEndpoints(start, destinationMarker.getPosition());
            presenter.start();
        }
    }

    /**
     * A null route shows the empty panel and hides the results panel; in either case the map
     * padding is recomputed for whichever panel is now visible.
     */
    private void showPlaceDetails(Route route) {
        emptyView.setVisibility(route == null ? View.VISIBLE : View.GONE);
        resultsView.setVisibility(route != null ? View.VISIBLE : View.GONE);

        updateMapPadding();
        if (route == null) {
            return;
        }

        addressText.setText(route.name);
        // directionsButton (the view with id share) is enabled only when the place has a phone
        // number and is dimmed to 40% opacity otherwise, matching the check in sharePlace.
        boolean phoneAvailable = !TextUtils.isEmpty(route.phone);
        directionsButton.setAlpha(phoneAvailable ? 1f : .4f);
        directionsButton.setEnabled(phoneAvailable);
    }

    /**
     * True (empty search text) shows the voice button and hides the clear button, and false does
     * the reverse; voice becomes INVISIBLE rather than GONE, so it keeps its space.
     */
    private void setSearchButtonsVisible(boolean visible) {
        voiceButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        clearButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setFabsVisible(boolean visible) {
        if (visible) {
            trafficButton.show();
            myLocationButton.show();
            zoomInButton.show();
        } else {
            trafficButton.hide();
            myLocationButton.hide();
            zoomInButton.hide();
        }
    }

    /**
     * Prevents asking for the map twice; this is called from onCreateView and onResume, and
     * onMapReady also rejects a second map.
     */
    private void loadMapAsync() {
        if (map == null && mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Animates to the map's current fix at zoom 17; it does nothing without permission, without a
     * map, or before the first fix.
     */
    private void moveToMyLocation() {
        if (!hasLocationPermission) {
            return;
        }
        if (map != null && map.getMyLocation() != null) {
            animateMap(CameraUpdateFactory.newLatLngZoom(new LatLng(map.getMyLocation()
                    .getLatitude(), map.getMyLocation().getLongitude()),
                17f), true);
        }
    }

    /**
     * Passes the selected place's phone number to AppUtils.callPhone; nothing happens without a
     * place or with an empty number.
     */
    private void sharePlace() {
        if (selectedPlace != null && !TextUtils.isEmpty(selectedPlace.phone)) {
            AppUtils.callPhone(getActivity(), selectedPlace.phone);
        }
    }

    /**
     * Request code 2 is matched in onActivityResult; without a recognizer, a short toast is shown
     * instead.
     */
    private void startVoiceSearch() {
        if (AppUtils.isVoiceSearchAvailable(getActivity())) {
            startActivityForResult(AppUtils.createVoiceSearchIntent(""), 2);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_speech_title), Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Unlike handleBack, the back button also clears the text, which posts an empty
     * PlaceEvent.
     */
    private void goBack() {
        if (searchMode) {
            clearSearch();
            exitSearchMode();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Back-key path: leaves search mode but keeps the typed text, so no empty PlaceEvent is
     * posted.
     */
    @Override
    public void handleBack() {
        if (searchMode) {
            exitSearchMode();
        } else {
            getActivity().finish();
        }
    }

    private void clearSearch() {
        // Cancels a pending debounced search so stale text is not posted after the clear.
        handler.removeCallbacks(searchRunnable);
        // The watcher is detached while clearing so afterTextChanged does not fire; the empty
        // PlaceEvent is posted explicitly below instead, exactly once.
        searchField.removeTextChangedListener(this);
        searchField.setText("");
        searchField.addTextChangedListener(this);
        setSearchButtonsVisible(true);

        searchBus.post(new PlaceEvent(null, lastLatLng));
    }

    /**
     * Hands the selected place's location and name to NavigationLauncher; without a selected place
     * it does nothing.
     */
    private void navigateToPlace() {
        if (selectedPlace == null) {
            return;
        }
        NavigationLauncher.navigate(getActivity(), selectedPlace.location, selectedPlace.name);
    }

    private void drawRoute() {
        // Nothing to draw until onDirectionsReady has supplied at least one waypoint.
        if (selectedPlace == null || selectedPlace.waypoints == null || selectedPlace.waypoints
            .size() == 0) {
            return;
        }

        int numWaypoints = selectedPlace.waypoints.size();

        // nextIndex is asked on every call and only that alternative is highlighted; it must be a
        // valid index into waypoints for the get below.
        int selectedIndex = selectedPlace.nextIndex();
        Waypoint selectedPoint = selectedPlace.waypoints.get(selectedIndex);
        // Lines already on the map are only restyled, not rebuilt, so repeated calls such as from
        // the directions button move the highlight without redrawing or reframing the camera.
        if (routePolylines.size() > 0) {

            for (int i = 0, count = routePolylines.size(); i < count; i++) {
                Polyline routeLine = routePolylines.get(i);
                Polyline outline = routeOutlinePolylines.get(i);

                styleRoute(routeLine, outline, i == selectedIndex);
            }

        } else {
            Waypoint cur;

            List<LatLng> line;
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            // Each waypoint entry becomes one route line plus one outline, and every decoded point
            // goes into bounds so the camera frames all alternatives together.
            for (int i = 0; i < numWaypoints; i++) {
                PolylineOptions routeOptions = new PolylineOptions().width(getResources()
                    .getDimensionPixelOffset(R.dimen.route_width));
                PolylineOptions outlineOptions =
                    new PolylineOptions().width(getResources().getDimensionPixelOffset(R.dimen
                        .route_width_outline));

                cur = selectedPlace.waypoints.get(i);

                // The waypoint's address field holds an encoded polyline string, which PolyUtil
                // decodes into points.
                line = PolyUtil.decode(cur.address);

                for (int k = 0; k < line.size(); k++) {
                    bounds.include(line.get(k));
                }

                routeOptions.addAll(line);
                outlineOptions.addAll(line);

                routePolylines.add(map.addPolyline(routeOptions));
                routeOutlinePolylines.add(map.addPolyline(outlineOptions));

                styleRoute(routePolylines.get(i), routeOutlinePolylines.get(i), i == selectedIndex);
            }

            animateMap(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                getResources().getDimensionPixelOffset(R.dimen.map_panel_padding)), true);
        }

        // The text shows the distance and duration of the highlighted alternative.
        routeStepText.setText(selectedPoint.name + " · " + selectedPoint.phone);
    }

    /**
     * map.clear() drops the marker and all polylines from the map, so the polyline lists must be
     * emptied too, or drawRoute would restyle lines no longer shown. Does nothing without a map.
     */
    private void resetMap() {
        if (map == null) {
            return;
        }
        map.clear();

        routePolylines.clear();
        routeOutlinePolylines.clear();

        // With selectedPlace cleared, a late onDirectionsReady adopts its route as a new
        // selectedPlace rather than updating the old one.
        selectedPlace = null;

        // Shows the empty panel, then recenters on the user's position.
        showPlaceDetails((Route) null);
        moveToMyLocation();
    }

    /**
     * True while the PlacesFragment overlay is shown; enterSearchMode sets it and exitSearchMode
     * clears it.
     */
    private boolean searchMode = false;

    /**
     * A single instance, so handler.removeCallbacks can cancel the exact runnable that
     * afterTextChanged posted.
     */
    final Runnable searchRunnable = new SearchRunnable(this);

    private void enterSearchMode() {
        // Without this check, repeated taps on the search field would stack another PlacesFragment
        // transaction on the back stack.
        if (searchMode) {
            return;
        }
        searchMode = true;
        setFabsVisible(false);
        searchField.setCursorVisible(true);
        // Adds the overlay with a back-stack entry; the custom animations slide it up on entry and
        // down on exit or pop.
        getFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R
                .anim.slide_down)
            .replace(R.id.places_container, new PlacesFragment())
            .addToBackStack(null)
            .commit();
    }

    /**
     * Does nothing before the map exists, so the flag stays in step with the map's traffic layer.
     */
    private void toggleTraffic() {
        if (map != null) {
            trafficEnabled = !trafficEnabled;
            map.setTrafficEnabled(trafficEnabled);
        }
    }

    /**
     * Failures to build the picker intent are only printed; the user gets no message.
     */
    private void launchPlacePicker() {
        try {
            Intent intent = new PlacePicker.IntentBuilder().build(getActivity());
            startActivityForResult(intent, placePickerRequestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Unlike enterSearchMode it has no early return, so callers such as showPlace can call it
     * whether or not search mode is on.
     */
    private void exitSearchMode() {
        setFabsVisible(true);
        searchMode = false;
        searchField.setCursorVisible(false);
        // The hosting activity must be a BaseActivity for this cast.
        AppUtils.hideKeyboard((BaseActivity) getActivity());

        // Removes the overlay directly rather than popping the back stack; commitAllowingStateLoss
        // lets it commit even after the activity has saved its state.
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.places_container);
        if (fragment != null) {
            getFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.slide_down)
                .remove(fragment)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit cancels the pending search, so only text left unchanged for 1000 ms is posted
        // by SearchRunnable.
        handler.removeCallbacks(searchRunnable);

        // Trimmed only to decide emptiness: text of just spaces counts as empty and posts a
        // null-query event at once, while SearchRunnable later posts the untrimmed text, for
        // example "  cafe " as typed.
        String search = s.toString().trim();

        boolean searchEmpty = TextUtils.isEmpty(search);
        setSearchButtonsVisible(searchEmpty);
        if (searchEmpty) {
            searchBus.post(new PlaceEvent(null, lastLatLng));
        } else {
            handler.postDelayed(searchRunnable, 1000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // LocationEvents are delivered on the main thread because showPlace touches views and the
        // map; errors are only printed, and the subscription lasts until onDestroy.
        searchSubscription =
            searchBus.observe(LocationEvent.class).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe
                (this::showPlace, Throwable::printStackTrace);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == placePickerRequestCode && resultCode == Activity.RESULT_OK) {
            // The picked place is ignored if the map is not ready or the activity is finishing.
            if (map == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Clears the old marker, routes and selection before the new place is shown.
            resetMap();

            Place place = PlacePicker.getPlace(getActivity(), data);

            Route rt = new Route();
            // Place fields map onto Route: name to description, address to name (shown in
            // addressText), and phone stays null when absent.
            rt.description = place.getName() == null ? "" : place.getName().toString();
            rt.name = place.getAddress() == null ? "" : place.getAddress().toString();
            rt.phone = place.getPhoneNumber() == null ? null : place.getPhoneNumber()
                .toString();
            // imageUrl receives the same address text as name.
            rt.imageUrl = rt.name;
            rt.location = place.getLatLng();

            showPlace(new LocationEvent(rt));
        } else if (requestCode == 2 &&
            resultCode == Activity.RESULT_OK) {

            // Only the top recognition result is used; enterSearchMode runs first, and with the
            // text watcher attached, setText then fires afterTextChanged, which debounces the
            // search.
            ArrayList<String> matches = data
                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                enterSearchMode();
                searchField.setText(matches.get(0));
                searchField.setSelection(matches.get(0).length());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: zoom_out resets the map, zoom_in recenters, my_location toggles
        // traffic, menu opens the place picker, share calls sharePlace, and directions draws or
        // restyles the route.
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.share:
                sharePlace();
                break;
            case R.id.clear:
                clearSearch();
                break;
            case R.id.zoom_out:
                resetMap();
                break;
            case R.id.zoom_in:
                moveToMyLocation();
                break;
            case R.id.voice_search:
                startVoiceSearch();
                break;
            case R.id.navigate:
                navigateToPlace();
                break;
            case R.id.search_edit:
                enterSearchMode();
                break;
            case R.id.menu:
                launchPlacePicker();
                break;
            case R.id.my_location:
                toggleTraffic();
                break;
            case R.id.directions:
                drawRoute();
                break;
        }
    }

    /**
     * Applies a camera update right away, or defers it if the map rejects it; expects map to be
     * set.
     */
    protected void animateMap(CameraUpdate update, boolean animate) {
        try {
            if (animate) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }
        } catch (IllegalStateException err) {
            if (rootView.getViewTreeObserver().isAlive()) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new CameraLayoutListener
                    (this, animate, update));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Route preferences are read once here, so changing them affects directions only for a
        // newly created fragment.
        boolean tolls = getPreferences().isResourceEnabled(R.string.tolls);
        boolean highways = getPreferences().isResourceEnabled(R.string.highways);
        boolean ferries = getPreferences().isResourceEnabled(R.string.ferries);

        // The flags are passed in the order highways, tolls, ferries.
        presenter = new DirectionsRequest(highways, tolls, ferries);
        presenter.setListener(this);

        compactLayout = isDarkTheme();

        hasLocationPermission =
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_search_layout, container, false);

        // The layout's own permission view is hidden only in the non-compact layout when
        // permission is granted.
        if (!compactLayout && hasLocationPermission) {
            FrameLayout root = (FrameLayout) rootView;
            View permission = rootView.findViewById(R.id.permission);
            if (root != null && permission != null) {
                permission.setVisibility(View.GONE);
            }

        }

        // myLocationButton is the view with id menu and trafficButton the one with id my_location;
        // onClick dispatches by id, not by field.
        zoomInButton = (FloatingActionButton) rootView.findViewById(R.id.zoom_in);
        zoomInButton.setOnClickListener(this);
        myLocationButton = (FloatingActionButton) rootView.findViewById(R.id.menu);
        trafficButton = (FloatingActionButton) rootView.findViewById(R.id.my_location);
        trafficButton.setOnClickListener(this);

        ImageButton back = (ImageButton) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        rootView.findViewById(R.id.directions).setOnClickListener(this);
        rootView.findViewById(R.id.navigate).setOnClickListener(this);
        ImageButton zoomOut = (ImageButton) rootView.findViewById(R.id.zoom_out);
        zoomOut.setOnClickListener(this);

        routeStepText = (TextView) rootView.findViewById(R.id.turn_by_turn);

        // directionsButton is the view with id share, which onClick routes to sharePlace.
        directionsButton = rootView.findViewById(R.id.share);
        directionsButton.setOnClickListener(this);


        voiceButton = (ImageButton) rootView.findViewById(R.id.voice_search);
        clearButton = rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);

        addressText = (TextView) rootView.findViewById(R.id.address);
        emptyView = rootView.findViewById(R.id.empty);
        resultsView = rootView.findViewById(R.id.results_base);

        FragmentManager fm = getFragmentManager();
        searchField = (EditText) rootView.findViewById(R.id.search_edit);
        // The map fragment is looked up first so that a restored instance is reused; a new one is
        // created and committed only when none is attached.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }

        // The map is delivered later through onMapReady.
        loadMapAsync();

        showPlaceDetails((Route) null);

        AppUtils.setThemedImage((ImageView) rootView.findViewById(R.id.traffic),
            getActivity().getApplicationContext(), compactLayout, R.drawable
                .app_container_force_dark);

        AppUtils.setThemedImage((ImageView) rootView.findViewById(R.id.directions_icon),
            getActivity().getApplicationContext(), compactLayout, R.drawable
                .map_turn_by_turn_info_force_dark);

        AppUtils.setThemedImage(back,
            getActivity().getApplicationContext(), compactLayout, R.drawable
                .map_arrow_back_force_dark);

        AppUtils.setThemedImage(voiceButton,
            getActivity().getApplicationContext(), compactLayout, R.drawable
                .map_directions_force_dark);

        AppUtils.setThemedImage(zoomOut,
            getActivity().getApplicationContext(), compactLayout, R.drawable
                .map_clear_force_dark);

        // This runs after showPlaceDetails(null), so the Play services check decides the empty
        // panel's visibility at start.
        emptyView.setVisibility(
            AppUtils.isGooglePlayServicesAvailable2(getActivity()) ?
                View.VISIBLE : View.GONE);

        // Without permission, a permission dialog is overlaid on the root FrameLayout, and the
        // listeners for the search field, voice button and myLocationButton are never attached, so
        // search and voice input stay inert.
        if (!hasLocationPermission) {
            View permission = LayoutInflater.from(getActivity())
                .inflate(R.layout.permission_dialog,
                    null, false);
            ((TextView) permission.findViewById(R.id.title))
                .setText(R.string
                    .error_map_location);
            ((FrameLayout) rootView).addView(permission);
        } else {
            searchField.setOnClickListener(this);
            searchField.addTextChangedListener(this);
            voiceButton.setOnClickListener(this);
            myLocationButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscription made in onActivityCreated.
        SubscriptionUtils.unsubscribeQuietly(searchSubscription);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap map) {
        // A map is accepted only once and only while attached, so repeated getMapAsync calls from
        // onResume cannot initialize it twice.
        if (isDetached() || !isAdded() || this.map != null) {
            return;
        }

        this.map = map;
        // The built-in my-location button is off; recentering is done by zoom_in through
        // moveToMyLocation.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        // Top padding keeps the compass clear until updateMapPadding, at the end, replaces it with
        // the panel height after layout.
        this.map.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.compass_padding),
            0, 0);

        trafficEnabled = getPreferences().isTrafficEnabled();
        this.map.setTrafficEnabled(trafficEnabled);

        Location loc;
        // With permission, the location layer and a one-time change listener are turned on, and
        // the start fix prefers the map's own and falls back to the provider's.
        if (hasLocationPermission) {
            this.map.setMyLocationEnabled(true);
            this.map.setOnMyLocationChangeListener(this);
            loc = this.map.getMyLocation();
            if (loc == null) {
                loc = locationProvider.getLastLocation();
            }
        } else {
            // Without permission the camera starts at a fixed coordinate pair, which also becomes
            // lastLatLng.
            loc = new Location(LocationManager.PASSIVE_PROVIDER);
            loc.setLatitude(37.4038142);
            loc.setLongitude(-122.1162865);
        }

        if (loc != null) {
            // Moved without animation so the map opens already centered at zoom 17.
            this.animateMap(
                CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude())
                    , 17f), false);

            this.lastLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        }

        updateMapPadding();
    }

    private void updateMapPadding() {
        if (map == null) {
            return;
        }

        // Panel heights are only valid after layout, so while the observer is alive a one-shot
        // PaddingLayoutListener sets the padding; otherwise the current heights are used at once.
        if (resultsView.getViewTreeObserver().isAlive()) {
            resultsView.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener
                (this));
        } else {
            // Top padding equals the height of the visible panel, results if shown and otherwise
            // the empty view; for example, a 240 px results panel gives 240 px of top padding.
            map.setPadding(0, (resultsView.getVisibility() == View.VISIBLE ? resultsView :
                    emptyView)
                .getHeight(), 0, 0);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (getActivity() == null || isDetached() || !isAdded() || map == null) {
            return;
        }

        // only auto-center once
        map.setOnMyLocationChangeListener(null);
        // The fix becomes lastLatLng, so later searches and clears carry the user's current
        // position.
        if (location != null) {
            this.animateMap(
                CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location
                        .getLongitude()),
                    17f), false);

            this.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onDirectionsReady(Route route) {
        // Results that arrive after the fragment is gone are dropped.
        if (getActivity() == null || !isAdded() || isDetached() || getActivity().isFinishing()) {
            return;
        }

        // An existing selection keeps its name and phone and only takes the new waypoints; a null
        // route clears them, and drawRoute then draws nothing.
        if (selectedPlace == null) {
            selectedPlace = route;
        } else {
            selectedPlace.waypoints = route != null ? route.waypoints : null;
        }

        drawRoute();
    }

    /**
     * No UI is shown while directions load.
     */
    @Override
    public void onDirectionsStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the map again if no earlier request has delivered one yet.
        loadMapAsync();
    }
}
