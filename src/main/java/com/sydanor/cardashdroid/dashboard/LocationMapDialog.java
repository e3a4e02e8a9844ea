/*
 * Shows a search query's area on a map with gestures disabled and, after a countdown, hands off to
 * a maps app. newInstance packs the coordinates, the navigation flag and the search text into
 * arguments. onCreateView reads them and builds the MapView, then onMapReady starts RouteLoadTask.
 * That task places markers, records nearestLocation and posts MapCountdownTicker. The button and
 * the ticker both lead to launchNavigation, which sets confirmed so that the ticker skips a second
 * launch. The Handler, the countdown fields and the map are shared by direct field access with
 * those two classes.
 */
package com.sydanor.cardashdroid.dashboard;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.sydanor.cardashdroid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class LocationMapDialog extends BaseDialogFragment implements View.OnClickListener, OnMapReadyCallback {

    Handler handler = new Handler();
    /**
     * Starts at 10; the ticker decrements it and shows each new value in countdownView.
     */
    int secondsLeft = 10;
    /**
     * Set by launchNavigation; the ticker reads it to avoid launching twice.
     */
    boolean confirmed = false;

    LatLng location;
    TextView countdownView;
    View loadingView;
    String searchQuery;
    View rootView;

    GoogleMap map;

    boolean navigation;
    private MapView mapView;

    /**
     * Null until RouteLoadTask gets at least one result, then set to the first one. Navigation
     * mode uses the directions intent only when this is non-null.
     */
    LatLng nearestLocation = null;
    private ViewGroup mapContainer;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameter.
     *
     * @param latitude  Location latitude.
     * @param longitude Location longitude.
     * @param navigate  Launch navigation.
     * @param location  Text to search for.
     * @return A new instance of fragment LocationMapDialog.
     */
    public static LocationMapDialog newInstance(double latitude, double longitude, boolean navigate, String location) {
        LocationMapDialog fragment = new LocationMapDialog();
        Bundle args = new Bundle();
        args.putDouble("lat", latitude);
        args.putDouble("lng", longitude);
        args.putBoolean("navigation", navigate);
        args.putString("action", "maps");
        args.putString("search", location);
        fragment.setArguments(args);
        return fragment;
    }


    public LocationMapDialog() {
        // Required empty public constructor
    }

    /**
     * A single instance is kept because Handler.removeCallbacks matches by identity, so cancelling
     * must pass the same object that was posted.
     */
    final Runnable countdownTicker = new MapCountdownTicker(this);

    /**
     * In navigation mode with a known nearest result it opens directions. Otherwise it builds a
     * geo URI centred on the argument location with the encoded query at zoom 14. For example,
     * 40.4, -3.7 and "gas station" give geo:40.4,-3.7?q=gas+station&z=14.
     */
    final void launchNavigation(boolean navigation) {
        confirmed = true;
        String url;
        try {
            if (navigation && nearestLocation != null) {
                openDirections();
                return;
            } else {
                url = "geo:" + location.latitude + "," + location.longitude + "?q=" + URLEncoder.encode(searchQuery, "UTF-8") + "&z=14";
            }
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getActivity(), "Error opening Maps", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error retrieving location", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        try {
            // Starting the viewer can fail, for example when no app handles the URI, so the
            // failure is reported and the dialog is dismissed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception err) {
            Toast.makeText(getActivity(), "Error opening Maps", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void createMap() {

        GoogleMapOptions options = new GoogleMapOptions();
        // Initial camera centred on the argument location at zoom 15; RouteLoadTask moves it once
        // results arrive.
        options.camera(CameraPosition.fromLatLngZoom(new LatLng(location.latitude, location.longitude), 15));

        mapView = new MapView(getActivity(), options);
        mapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A MapView created in code must receive lifecycle calls by hand: onCreate here, and
        // onResume, onPause and onDestroy in the matching fragment callbacks. A null bundle
        // restores no saved map state.
        mapView.onCreate(null);
        mapContainer.addView(mapView);

        // onMapReady is called back with the map, and the route load starts there.
        mapView.getMapAsync(this);
    }

    /**
     * Tries the turn-by-turn navigation URI for the nearest result first. If starting it throws,
     * it falls back to a web maps URL from the nearest result to the encoded query and dismisses
     * the dialog. Exceptions from the fallback propagate to launchNavigation.
     */
    private void openDirections() throws UnsupportedEncodingException {
        Uri intentUri;
        try {
            intentUri = Uri.parse("google.navigation:q=" + String.format(Locale.getDefault(), "%s,%s", nearestLocation.latitude, nearestLocation.longitude));
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    intentUri));
        } catch (Exception err) {
            String url = "http://maps.google.com/maps?saddr=" + nearestLocation.latitude + "," + nearestLocation.longitude + "&daddr=" + URLEncoder.encode(searchQuery, "UTF-8");

            intentUri = Uri.parse(url);

            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    intentUri));
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Removing the pending tick keeps the countdown from launching maps after the
                // dialog is gone.
                handler.removeCallbacks(countdownTicker);
                dismiss();
                break;
            case R.id.navigationButton:
                launchNavigation(navigation);
                dismiss();
                break;
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before content is added to the window, which has not happened
        // yet when the dialog is created here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int availabilityResult = availability.isGooglePlayServicesAvailable(getActivity());

        // A non-zero code means Play services is not usable. When the user can resolve it, the
        // error dialog is shown with request code 1972 and the base view is returned, leaving the
        // map and the fields unset. Non-resolvable errors continue with normal setup.
        if (availabilityResult != 0 && availability.isUserResolvableError(availabilityResult)) {
            availability.showErrorDialogFragment(getActivity(), availabilityResult, 1972);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        rootView = inflater.inflate(R.layout.fragment_map_dialog, container, false);

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mapContainer = (ViewGroup) rootView.findViewById(R.id.map_container);
        navigation = getArguments().getBoolean("navigation", false);
        location = new LatLng(getArguments().getDouble("lat"), getArguments().getDouble("lng"));
        // Needs location and mapContainer, so it has to run after both are assigned.
        createMap();

        loadingView = rootView.findViewById(R.id.progress_overlay);
        searchQuery = getArguments().getString("search");


        // One label, chosen by the navigation flag, is used for the button, the title prefix and
        // the button label.
        String label = getString(navigation ? R.string.navigate_to : R.string.location_for);

        TextView navigationButton = (TextView) rootView.findViewById(R.id.navigationButton);
        navigationButton.setText(label);
        navigationButton.setOnClickListener(this);

        TextView locationTitle = (TextView) rootView.findViewById(R.id.location_title);
        countdownView = (TextView) rootView.findViewById(R.id.seconds_left);
        // Shows the starting value before the first tick runs.
        countdownView.setText(String.valueOf(secondsLeft));
        locationTitle.setText(String.format("%s %s", label, searchQuery));

        TextView buttonLabel = (TextView) rootView.findViewById(R.id.button_label);
        buttonLabel.setText(label);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels pending ticks so the ticker does not touch a destroyed dialog. Nulling map makes
        // a RouteLoadTask that finishes later return without drawing.
        handler.removeCallbacks(countdownTicker);
        map = null;
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap == null) {
            return;
        }

        this.map = googleMap;
        // The map serves as a static preview, so all touch gestures and zoom controls are off.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        // The route load waits for the map because showRoute does nothing while map is null.
        new RouteLoadTask(this).execute(searchQuery);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }
}
