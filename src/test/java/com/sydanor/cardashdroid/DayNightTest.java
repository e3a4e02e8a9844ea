/*
 * Tests LocationPollControl as the application wires it into settingsStore. With fine location
 * granted and a last GPS fix, start schedules nothing while auto night mode is off. Once that
 * preference is on, it schedules exactly two alarms, at the sunset and the next sunrise that the
 * sunrise-sunset library computes for that position in the default time zone. Firing the sunset
 * alarm's PendingIntent sets the night theme flag, and stop leaves no alarm pending.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DayNightTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The alarms currently pending on the shadow AlarmManager.
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void followsTheLastLocationsSunsetAndSunriseOnlyWhenAutomatic() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location oslo = new Location(LocationManager.GPS_PROVIDER);
        oslo.setLatitude(59.91);
        oslo.setLongitude(10.75);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, oslo);
        // The application's settingsStore field, which MainApplicationTest finds to be a
        // DayNightAlarmScheduler.
        LocationPollControl scheduler = ((MainApplication) app).settingsStore;

        scheduler.start();
        // Auto night mode is not on yet, so this start schedules no alarm.
        assertTrue(alarms().isEmpty());

        // commit writes synchronously, so the setting is already stored when start runs again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_auto_night_mode), true).commit();
        scheduler.start();
        SunriseSunsetCalculator sun = new SunriseSunsetCalculator(
                new com.luckycatlabs.sunrisesunset.dto.Location(59.91, 10.75), TimeZone.getDefault());
        // The expected times come from the same library and date as the scheduler's, so the
        // trigger times can be compared to the millisecond.
        Calendar sunset = sun.getOfficialSunsetCalendarForDate(Calendar.getInstance());
        Calendar sunrise = sun.getOfficialSunriseCalendarForDate(Calendar.getInstance());
        // past today's sunset the next sunrise is tomorrow's
        if (Calendar.getInstance().after(sunset)) {
            // For example, at 22:00 after a 21:30 sunset, today's sunrise has already passed, so
            // the expected sunrise moves to the next day.
            sunrise.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertEquals(2, alarms().size());
        // Alarms are matched by exact trigger time; get() throws if no alarm falls at the computed
        // sunset.
        ShadowAlarmManager.ScheduledAlarm sunsetAlarm = alarms().stream()
                .filter(a -> a.getTriggerAtMs() == sunset.getTimeInMillis()).findFirst().get();
        assertTrue(alarms().stream().anyMatch(a -> a.getTriggerAtMs() == sunrise.getTimeInMillis()));

        // the sunset alarm sets the night flag
        sunsetAlarm.operation.send();
        // send() only queues the broadcast; idling the main looper runs its receiver before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getInstance().isNightThemeOn());

        scheduler.stop();
        assertTrue(alarms().isEmpty());
    }
}
