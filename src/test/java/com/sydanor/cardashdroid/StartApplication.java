package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import webservices.ReplacementServer;

/**
 * MainApplication as the host starts it on a device that already has settings and a GPS fix:
 * before the app starts, -Dprefs (key=value;flag:b=true, default preferences) and -Dreplacement=PORT
 * (the settings that point the web services at the replacement server on that port) are written,
 * -Dgranted=permission,... are granted already, and -Dlocation=lat,lng becomes the GPS provider's
 * last fix.
 */
public class StartApplication extends MainApplication {
    @Override
    public void onCreate() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        String replacement = System.getProperty("replacement", "");
        String prefs = (replacement.isEmpty() ? "" : ReplacementServer.settings(Integer.parseInt(replacement)) + ";")
                + System.getProperty("prefs", "");
        for (String pair : prefs.split(";")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (key.endsWith(":b")) {
                    editor.putBoolean(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
                } else {
                    editor.putString(key, value);
                }
            }
        }
        editor.commit();
        String granted = System.getProperty("granted", "");
        if (!granted.isEmpty()) {
            shadowOf(this).grantPermissions(granted.split(","));
        }
        String location = System.getProperty("location", "");
        if (!location.isEmpty()) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        super.onCreate();
    }
}
