/*
 * Starts turn-by-turn navigation to a coordinate in the app chosen by the map-type preference.
 * navigate reads the stored choice and builds a URI or action intent for that app. Where the app
 * ships under several package names, findInstalledPackage pins the package. It then starts the
 * intent as a new task. When no activity handles the intent, it shows a toast and falls back to
 * navigateGoogle, which shows its own toast if Google navigation can't start.
 */
package com.sydanor.cardashdroid.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.Locale;

/**
 * Launch compatible and installed navigation apps, if available.
 */
public class NavigationLauncher {

    private static final String[] NAVIGON_PACKAGES = {
            "com.navigon.navigator_checkout_na",
            "com.navigon.navigator_checkout_aus",
            "com.navigon.navigator_checkout_us",
            "com.navigon.navigator_checkout_eu40",
            "com.navigon.navigator_checkout_dach",
            "com.navigon.navigator_checkout_aus",
            "com.navigon.navigator_select",
            "com.navigon.navigator_checkout_italy",
            "com.navigon.navigator_checkout_france",
            "com.navigon.navigator_checkout_turkey",
            "com.navigon.navigator_checkout_nordics",
            "com.navigon.navigator_checkout_iberia",
            "com.navigon.navigator_checkout_uk",
            "com.navigon.navigator_checkout_southafrica",
            "com.navigon.navigator_checkout_benelux"
    };

    /**
     * Candidate CoPilot package names, probed in order; the first installed one is targeted.
     */
    private static String[] COPILOT_PACKAGES = {
            "com.alk.copilot.eumarket.premiumeupan",
            "com.alk.copilot.eumarket.premiumme",
            "com.alk.copilot.eumarket.premiumsa",
            "com.alk.copilot.eumarket.premiumau",
            "com.alk.copilot.eumarket.premiumeuwest",
            "com.alk.copilot.market.eu.major.truck",
            "com.alk.copilot.eumarket.premiumeumaj",
            "com.alk.copilot.namarket.premiumusa",
            "com.alk.copilot.marketplace.af.full",
    };

    private static String[] OSMAND_PACKAGES = {
            "net.osmand",
            "net.osmand.plus"
    };

    private static String[] MAPSWITHME_PACKAGES = {
            "com.mapswithme.maps",
            "com.mapswithme.maps.pro"
    };

    /**
     * Returns the first installed package in array order. When none is installed it still returns
     * fallback, so the later start fails and the Google fallback runs.
     */
    private static String findInstalledPackage(Context context, String[] packages, String fallback) {
        for (String packageStr : packages) {
            if (AppUtils.isPackageInstalled(context, packageStr)) {
                return packageStr;
            }
        }
        return fallback;
    }

    /**
     * Query text for geo URIs: the URI-encoded title when given, else the plain coordinates, e.g.
     * 48.1,11.5.
     */
    private static String geoQuery(LatLng latLng, String navigationTitle) {
        return navigationTitle != null ? Uri.encode(navigationTitle)
                : String.format("%s,%s", latLng.latitude, latLng.longitude);
    }

    public static void navigateGoogle(Context context, double latitude, double longitude) {
        try {
            // %s prints each double through Double.toString, so the decimal point is a dot
            // whatever the locale, e.g. google.navigation:q=48.1,11.5.
            Uri uri = Uri.parse("google.navigation:q=" + String.format(Locale.getDefault(), "%s,%s", latitude, longitude));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Toast.makeText(context, R.string.no_google_maps_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launch the navigation app chosen in the preferences; if it is not installed,
     * fall back to Google navigation.
     *
     * @param appContext      context used to start the navigation app
     * @param latLng          destination
     * @param navigationTitle destination label, may be null
     */
    public static void navigate(Context appContext, com.google.android.gms.maps.model.LatLng latLng, String navigationTitle) {
        Intent intent;
        Uri uri;
        SharedPreferences mSharedPreferences;
        int mMapType;

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The preference is stored as a string. When unset it defaults to 0 (Google); a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        mMapType = Integer.valueOf(
                mSharedPreferences.getString(appContext.getResources().getString(R.string.MapType), "0"));

        switch (mMapType) {
            case 1: {
                uri = Uri.parse(String.format("waze://?ll=%s,%s&navigate=yes", latLng.latitude, latLng.longitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            }
            case 2: {
                uri = Uri.parse(String.format("geo:%s,%s", latLng.latitude, latLng.longitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            }
            case 3: {
                // This URI takes longitude before latitude, unlike the other cases.
                uri = Uri.parse(String.format("com.sygic.aura://coordinate|%s|%s|drive", latLng.longitude, latLng.latitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            }
            case 4: {
                // Explicit action and package; the coordinates go as double extras rather than in
                // a URI.
                intent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi");
                intent.putExtra("lat_to", latLng.latitude);
                intent.putExtra("lon_to", latLng.longitude);
                break;
            }
            case 5: {
                // Same geo URI as case 2, but pinned to one package so only that app can answer.
                uri = Uri.parse(String.format("geo:%s,%s", latLng.latitude, latLng.longitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.here.app.maps");
                break;
            }
            case 6: {
                intent = new Intent("android.intent.action.navigon.START_PUBLIC");
                if (navigationTitle != null) {
                    intent.putExtra("free_text_address", navigationTitle);
                }
                // This app gets the coordinates as strings, and the title as a free-text address
                // when present.
                intent.putExtra("latitude", String.valueOf(latLng.latitude));
                intent.putExtra("longitude", String.valueOf(latLng.longitude));
                break;
            }
            case 7: {
                // Use whichever CoPilot package is installed
                String packageName = findInstalledPackage(appContext, COPILOT_PACKAGES, "com.alk.copilot.eumarket.premiumsa");
                // The q part carries the title or the coordinates, e.g. geo:48.1,11.5?q=48.1,11.5
                // when the title is null.
                uri = Uri.parse(String.format("geo:%s,%s?q=%s", latLng.latitude, latLng.longitude, geoQuery(latLng, navigationTitle)));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(packageName);
                break;
            }
            case 8: {
                String packageName = findInstalledPackage(appContext, OSMAND_PACKAGES, "net.osmand");
                uri = Uri.parse(String.format("geo:%s,%s?q=%s", latLng.latitude, latLng.longitude, geoQuery(latLng, navigationTitle)));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(packageName);
                break;
            }
            case 9: {
                String packageName = findInstalledPackage(appContext, MAPSWITHME_PACKAGES, "com.mapswithme.maps");
                // No q part here; only the coordinates are passed.
                uri = Uri.parse(String.format("geo:%s,%s", latLng.latitude, latLng.longitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(packageName);
                break;
            }
            case 0:
            // The value 0 and any unmatched value fall through to Google navigation.
            default: {
                uri = Uri.parse("google.navigation:q=" + String.format(Locale.getDefault(), "%s,%s", latLng.latitude, latLng.longitude));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            }
        }

        try {
            // The new-task flag is added because the context may be the application context rather
            // than an activity.
            appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appContext, R.string.mapType_not_installed_message, Toast.LENGTH_SHORT).show();
            navigateGoogle(appContext, latLng.latitude, latLng.longitude);
        }
    }

}
