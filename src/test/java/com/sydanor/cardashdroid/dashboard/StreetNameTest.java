package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.ShadowNoGeocoder;
import com.sydanor.cardashdroid.StartApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = ShadowNoGeocoder.class)
public class StreetNameTest {
    @ClassRule
    public static Replacement replacement = new Replacement("", "");

    @Test
    public void showsTheStreetOnceAFixComesAndTheWebGeocoderNamesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Replacement.idleUntil(() -> dashboard.findViewById(R.id.streetName) != null);
        TextView street = dashboard.findViewById(R.id.streetName);
        Replacement.idleUntil(() -> street.getText().length() > 0);
        String withoutFix = street.getText().toString();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1374);
        fix.setLongitude(11.5755);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Replacement.idleUntil(() -> street.getText().toString().equals("Market Square"));

        assertNotEquals("Market Square", withoutFix);
        assertEquals("Market Square", street.getText().toString());
    }
}
