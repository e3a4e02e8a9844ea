/*
 * Tests the street name on the dashboard and the stop behaviour of AddressResolver. The first test
 * runs with ShadowNoGeocoder and the class rule's server, and expects "Market Square" only after a
 * GPS fix arrives. The second test builds AddressResolver from dynamic proxies: a GpsManager whose
 * getLastUpdatedLocation counts its calls and blocks on a latch, and one object that serves as
 * both the EventBus and the LocationGeocoder. It checks that a lookup still blocked when stop() is
 * called does not lead to another lookup.
 */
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
import com.sydanor.cardashdroid.control.AddressResolver;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.network.LocationGeocoder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = ShadowNoGeocoder.class)
public class StreetNameTest {
    /**
     * Both rule arguments are empty here.
     */
    @ClassRule
    public static Replacement replacement = new Replacement("", "");

    @Test
    public void showsTheStreetOnceAFixComesAndTheWebGeocoderNamesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Replacement.idleUntil(() -> dashboard.findViewById(R.id.streetName) != null);
        TextView street = dashboard.findViewById(R.id.streetName);
        // The first text to appear is kept as the text shown without a fix.
        Replacement.idleUntil(() -> street.getText().length() > 0);
        String withoutFix = street.getText().toString();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1374);
        fix.setLongitude(11.5755);
        // The shadow LocationManager hands this fix to later last-location queries for GPS.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Five idle seconds let the periodic lookup pick up the new fix.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Replacement.idleUntil(() -> street.getText().toString().equals("Market Square"));

        assertNotEquals("Market Square", withoutFix);
        assertEquals("Market Square", street.getText().toString());
    }

    @Test
    public void aLookupStillRunningWhenTheDashboardStopsPlansNoNextOne() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger lookups = new AtomicInteger();
        // Each call of getLastUpdatedLocation adds to the count and then blocks until release.
        // Every method returns false if it returns boolean, and null otherwise.
        GpsManager gps = (GpsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GpsManager.class}, (proxy, method, args) -> {
            if (method.getName().equals("getLastUpdatedLocation")) {
                lookups.incrementAndGet();
                release.await();
            }
            return method.getReturnType() == boolean.class ? false : null;
        });
        // One proxy implements both interfaces, so both casts below succeed, and every call on it
        // returns null.
        Object none = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EventBus.class, LocationGeocoder.class}, (proxy, method, args) -> null);
        AddressResolver resolver = new AddressResolver(RuntimeEnvironment.getApplication(), gps, (LocationGeocoder) none, (EventBus) none);

        resolver.start();
        // Waits until the first lookup is blocked inside getLastUpdatedLocation.
        Replacement.idleUntil(() -> lookups.get() == 1);
        // stop() runs while that lookup is still blocked, and only then is the lookup released.
        resolver.stop();
        release.countDown();
        // Twenty rounds of sleeping 25 ms and idling 5 s give the background lookup time to finish
        // and run any delayed work it posted. A next lookup would raise the count to 2.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }

        assertEquals(1, lookups.get());
    }
}
