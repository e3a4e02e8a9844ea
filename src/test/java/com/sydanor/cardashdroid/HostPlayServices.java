/*
 * Two Robolectric shadows switched by the playservices system property, which is read on every
 * call so a test can change it at any time. Availability defers to ShadowPlayServicesAvailable
 * when the property is set and otherwise to the real GoogleApiAvailability. PlatformGeocoder
 * extends ShadowNoGeocoder; when the property is set, reverse and forward lookups query a geocode
 * endpoint on localhost at the port held in the replacement property and turn the JSON results
 * into Address objects.
 */
package com.sydanor.cardashdroid;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Google Play services on the host's device, present only with -Dplayservices: they report
 * available, and the platform geocoder they back asks the replacement server (-Dreplacement) for
 * the nearest place to a position or the places matching a name. Without them the device is as
 * before: Play services missing, and no geocoding service.
 */
public class HostPlayServices {
    static boolean present() {
        // Boolean.getBoolean is true only when the property's value is "true", ignoring case.
        return Boolean.getBoolean("playservices");
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability extends ShadowPlayServicesAvailable {
        @RealObject
        private GoogleApiAvailability real;

        @Override
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // Shadow.directlyOn runs the real class's method and bypasses this shadow, so without
            // the property the library's own answer is returned.
            return present() ? super.isGooglePlayServicesAvailable(context) : Shadow.directlyOn(real, GoogleApiAvailability.class,
                    "isGooglePlayServicesAvailable", ClassParameter.from(Context.class, context));
        }
    }

    @Implements(Geocoder.class)
    public static class PlatformGeocoder extends ShadowNoGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Static, like the platform method it replaces, so callers checking for a geocoder
            // follow the property too.
            return present();
        }

        @Override
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // The query carries the doubles as Java prints them, for example "latlng=59.91,10.75".
            return present() ? geocode("latlng=" + latitude + "," + longitude, maxResults)
                    : super.getFromLocation(latitude, longitude, maxResults);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
            // Has no fallback to the parent shadow; without the property, geocode throws.
            // Uri.encode turns "1 Main Street" into "1%20Main%20Street".
            return geocode("address=" + Uri.encode(name), maxResults);
        }

        /** The replacement server's geocode answer, as the platform's addresses. */
        private static List<Address> geocode(String query, int maxResults) throws IOException {
            // Without Play services every lookup here fails with an IOException, the way a
            // geocoder with no backing service fails.
            if (!present()) {
                throw new IOException("Service not Available");
            }
            List<Address> found = new ArrayList<>();
            try (InputStream in = new URL("http://localhost:" + System.getProperty("replacement")
                    + "/maps/api/geocode/json?" + query).openStream()) {
                // The "\\A" delimiter makes the scanner read the whole response as one token,
                // which is then parsed as a single JSON object.
                JSONArray results = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
                // Stops at maxResults or at the end of the results, so a maxResults of 0 gives an
                // empty list.
                for (int i = 0; i < results.length() && i < maxResults; i++) {
                    JSONObject result = results.getJSONObject(i);
                    Address address = new Address(Locale.getDefault());
                    JSONArray parts = result.getJSONArray("address_components");
                    for (int j = 0; j < parts.length(); j++) {
                        String name = parts.getJSONObject(j).getString("long_name");
                        // Only the first type of each component chooses the field. Any other first
                        // type, such as country or an administrative area, goes to the country
                        // name, so a later component of that kind overwrites an earlier one.
                        switch (parts.getJSONObject(j).getJSONArray("types").getString(0)) {
                            case "street_number": address.setSubThoroughfare(name); break;
                            case "route": address.setThoroughfare(name); break;
                            case "neighborhood": address.setSubLocality(name); break;
                            case "locality": address.setLocality(name); break;
                            case "postal_code": address.setPostalCode(name); break;
                            default: address.setCountryName(name);
                        }
                    }
                    JSONObject at = result.getJSONObject("geometry").getJSONObject("location");
                    address.setLatitude(at.getDouble("lat"));
                    address.setLongitude(at.getDouble("lng"));
                    address.setAddressLine(0, result.getString("formatted_address"));
                    found.add(address);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key surfaces as an IOException, the same failure a
                // caller gets from an unavailable service.
                throw new IOException(e);
            }
            // Empty when the server returns no results.
            return found;
        }
    }
}
