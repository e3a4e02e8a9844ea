package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.shadows.ShadowSettings;

import webservices.ReplacementServer;

/**
 * MainApplication as the host starts it on a device that already has settings and a GPS fix:
 * before the app starts, -Dprefs (key=value;flag:b=true;count:i=3, both preference files) and -Dreplacement=PORT
 * (the settings that point the web services at the replacement server on that port) are written,
 * -Dgranted=permission,... are granted already (SYSTEM_ALERT_WINDOW also lets the app draw over
 * others, BIND_NOTIFICATION_LISTENER_SERVICE gives its notification listener access), and
 * -Dlocation=lat,lng becomes the GPS provider's last fix (Start delivers a speed given after them
 * as the car moves).
 */
public class StartApplication extends MainApplication {
    @Override
    public void onCreate() {
        String replacement = System.getProperty("replacement", "");
        Start.presetPreferences(this, (replacement.isEmpty() ? "" : ReplacementServer.settings(Integer.parseInt(replacement)) + ";")
                + System.getProperty("prefs", ""));
        String granted = System.getProperty("granted", "");
        if (!granted.isEmpty()) {
            shadowOf(this).grantPermissions(granted.split(","));
            // drawing over other apps is a setting the user turns on for the app
            ShadowSettings.setCanDrawOverlays(granted.contains(android.Manifest.permission.SYSTEM_ALERT_WINDOW));
            // so is notification access
            Screens.notificationAccess(this, granted.contains(android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE));
        }
        Location fix = fix();
        if (fix != null) {
            shadowOf((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        super.onCreate();
    }

    /** The GPS fix at -Dlocation=lat,lng (a speed given after them left out), or null. */
    static Location fix() {
        String location = System.getProperty("location", "");
        if (location.isEmpty()) {
            return null;
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(location.split(",")[0]));
        fix.setLongitude(Double.parseDouble(location.split(",")[1]));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
