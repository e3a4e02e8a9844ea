/*
 * Shows home and work shortcut rows above a list of place search results, and turns a tap on a row
 * or a result into a LocationEvent posted on the event bus. PlaceEvents arrive from the bus on the
 * main thread through PlaceLoadAction and start a PlaceSearch, whose onSearchStart and onResults
 * callbacks switch between the loading view and the results list. A shortcut that is not set yet
 * opens LocationPreferences inside ActivityGeneric, and coming back with request code 3 re-reads
 * both shortcuts. eventBus and locationProvider are set from outside through PlacesFragmentBinder
 * and must be in place before onActivityCreated and the first PlaceEvent.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.AccountListAdapter;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.LocationEvent;
import com.sydanor.cardashdroid.data.events.PlaceEvent;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.preferences.LocationPreferences;
import com.sydanor.cardashdroid.maps.PlaceSearch;
import com.sydanor.cardashdroid.maps.PlaceSearchListener;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.cardashdroid.utils.logging.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class PlacesFragment extends BaseFragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, GoogleApiClient.ConnectionCallbacks, PlaceSearchListener {

    /**
     * Set through PlacesFragmentBinder. It is used to subscribe to PlaceEvents and to post the
     * chosen place as a LocationEvent.
     */
    EventBus eventBus;

    /**
     * Set through PlacesFragmentBinder. It supplies the last fix when a PlaceEvent carries no
     * position.
     */
    GpsManager locationProvider;

    /**
     * Held from onActivityCreated until onDestroy so that the bus subscription can be released.
     */
    private Subscription subscription;
    /**
     * Read once in onCreate. It picks the icon variants and the list styling, and decides whether
     * the grey background is painted.
     */
    private boolean darkTheme;
    /**
     * Both shortcuts are reloaded in refreshPlaces; null means the shortcut is not set, and
     * openPlace then opens the settings screen instead of posting.
     */
    private Route workPlace;
    private Route homePlace;
    private TextView workLabel;
    private TextView homeLabel;
    private View emptyView;
    private View favoritesContainer;
    private ListView favoritesList;
    private View loadingView;
    /**
     * Created in onCreate with this fragment as its listener, so the search callbacks come back to
     * onSearchStart and onResults.
     */
    private PlaceSearch presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PlaceSearch();
        presenter.setListener(this);
        // Read here, before onCreateView, because bindRows and the background choice both depend
        // on it.
        darkTheme = isDarkTheme();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_search_empty, container, false);
        // Only the light theme gets the fixed grey background; the dark theme keeps the layout's
        // own.
        if (!darkTheme) {
            AppUtils.setBackgroundCompat(new ColorDrawable(Color.parseColor("#E0E0E0")), v);
        }
        // bindRows must run before refreshPlaces, because refreshPlaces writes into the labels
        // that bindRows looks up.
        bindRows(v);
        emptyView = v.findViewById(R.id.empty_view);
        favoritesContainer = v.findViewById(R.id.list_container);
        favoritesList = (ListView) v.findViewById(R.id.list);
        loadingView = v.findViewById(R.id.loading_view);
        favoritesList.setOnItemClickListener(this);
        refreshPlaces();
        return v;
    }

    /**
     * Any id other than the work row falls back to the home shortcut; onClick only ever passes the
     * two row ids.
     */
    private void openPlace(int id) {
        Route p = id == R.id.fav_location_work ? workPlace : homePlace;
        // An unset shortcut opens the place settings screen instead; request code 3 makes
        // onActivityResult refresh both rows on return.
        if (p == null) {
            // Skipped when the fragment has no activity, since the intent needs one as its
            // context.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ActivityGeneric.class);
                intent.putExtra("class", LocationPreferences.class.getName());
                intent.putExtra("title", getString(R.string.action_places));
                startActivityForResult(intent, 3);
            }
        } else {
            eventBus.post(new LocationEvent(p));
            AppUtils.hideKeyboard((BaseActivity) getActivity());
        }
    }

    /**
     * Both rows use the same layout, so the same child ids are looked up inside each row to give
     * it its own label, icon and title.
     */
    private void bindRows(View v) {
        View homeRow = v.findViewById(R.id.fav_location_home);
        View workRow = v.findViewById(R.id.fav_location_work);
        // Resolves the theme's selectable background so that both rows show touch feedback.
        TypedValue value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr
                .selectableItemBackground, value, true);
        homeRow.setBackgroundResource(value.resourceId);
        workRow.setBackgroundResource(value.resourceId);
        homeLabel = (TextView) homeRow.findViewById(R.id.whereTo);
        workLabel = (TextView) workRow.findViewById(R.id.whereTo);
        AppUtils.setThemedImage((ImageView) homeRow.findViewById(R.id.farIcon), getActivity(),
                darkTheme, R.drawable.ic_home_light);
        AppUtils.setThemedImage((ImageView) workRow.findViewById(R.id.farIcon), getActivity(),
                darkTheme, R.drawable.ic_work_light);
        ((TextView) homeRow.findViewById(R.id.labelWhereTo))
                .setText(R.string.place_title_home);
        ((TextView) workRow.findViewById(R.id.labelWhereTo))
                .setText(R.string.place_title_work);
        homeRow.setOnClickListener(this);
        workRow.setOnClickListener(this);
    }

    /**
     * A null or empty name shows the empty view, hides the list and starts no search; any other
     * name hides the empty view and searches.
     */
    private void showPlace(PlaceEvent place) {
        final boolean emptyName = TextUtils.isEmpty(place.name);
        emptyView.setVisibility(emptyName ? View.VISIBLE : View.GONE);
        favoritesContainer.setVisibility(emptyName ? View.GONE : View.VISIBLE);
        if (!emptyName) {
            // Without a position the search is centred on the last GPS fix; if there is no fix,
            // the position stays null and the search receives null.
            if (place.position == null) {
                Location lastLocation = locationProvider.getLastLocation();
                if (lastLocation != null) {
                    // The event object itself is changed, so anything else holding this event sees
                    // the filled-in position.
                    place.position = new LatLng(lastLocation.getLatitude
                            (), lastLocation.getLongitude());
                }
            }

            presenter.search(place.name, place.position);
        }
    }

    /**
     * A set shortcut shows its imageUrl field as the label; an unset one shows the prompt to set
     * it.
     */
    private void refreshPlaces() {
        homePlace = getPreferenceAppHelper().getHomeShortcut();
        workPlace = getPreferenceAppHelper().getWorkShortcut();
        homeLabel.setText(homePlace == null ? getString(R.string.place_action_set_home) : homePlace
                .imageUrl);
        workLabel.setText(workPlace == null ? getString(R.string.place_action_set_work) : workPlace
                .imageUrl);
    }

    final void onPlaceLoaded(PlaceEvent placeEvent) {
        showPlace(placeEvent);
    }

    final void handleError(Throwable error) {
        Logger.error(error);
    }

    @Override public void onResults(ArrayList<Route> results) {
        // Search results can arrive after the fragment has left its activity, so views are only
        // touched while it is attached.
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        // A null result hides the spinner but leaves the list hidden, as onSearchStart left it.
        if (results == null) {
            return;
        }
        // An empty result also leaves the container hidden; only one or more routes replace the
        // adapter.
        if (results.size() != 0) {
            favoritesContainer.setVisibility(View.VISIBLE);
            favoritesList.setAdapter(new AccountListAdapter(getActivity(), results, darkTheme));
        }
    }

    @Override public void onSearchStart() {
        // Hides the previous results while a search runs; onResults shows them again when there is
        // something to show.
        loadingView.setVisibility(View.VISIBLE);
        favoritesContainer.setVisibility(View.GONE);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // observeOn moves PlaceEvent handling to the main thread because showPlace changes views;
        // errors are only logged.
        subscription = eventBus.observe(PlaceEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaceLoadAction(this), new PlaceErrorAction(this));
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 3 matches the request code that openPlace uses for the place settings screen.
            case 3:
                refreshPlaces();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onClick(View v) {
        // Clicks from any other view registered here are ignored.
        switch (v.getId()) {
            case R.id.fav_location_home:
            case R.id.fav_location_work:
                openPlace(v.getId());
                break;
        }
    }

    /**
     * Nothing needs to happen when the Google API client connects or is suspended.
     */
    @Override public void onConnected(Bundle bundle) {
    }

    @Override public void onConnectionSuspended(int i) {
    }

    @Override public void onDestroy() {
        // Releases the bus subscription so that no PlaceEvent reaches the fragment after it is
        // destroyed.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        super.onDestroy();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is treated as a Route and posted the same way as
        // a shortcut tap.
        Route place = (Route) parent.getAdapter().getItem(position);
        eventBus.post(new LocationEvent(place));
        AppUtils.hideKeyboard((BaseActivity) getActivity());
    }

}
