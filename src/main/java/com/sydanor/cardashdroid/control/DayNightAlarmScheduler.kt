/*
 * Schedules wake-up alarms for today's sunrise and sunset at the last known location. Each alarm
 * is a broadcast to DayNightReceiver with a boolean extra saying which event fired. start()
 * computes both times with SunriseSunsetCalculator in the device time zone and hands them to
 * AlarmManager. stop() cancels them by rebuilding PendingIntents that match on the same request
 * code, receiver and action.
 */
package com.sydanor.cardashdroid.control

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.luckycatlabs.sunrisesunset.dto.Location
import com.sydanor.cardashdroid.preferences.PreferenceHelper
import com.sydanor.cardashdroid.utils.DayNightReceiver
import com.sydanor.cardashdroid.utils.logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DayNightAlarmScheduler(private val context: Context, private val userGpsManager: GpsManager) : LocationPollControl {

    companion object {
        /**
         * Extra key under which scheduleAlarm stores true for a sunset alarm and false for a
         * sunrise alarm.
         */
        const val EXTRA_IS_SUNSET = "isSunset"
    }

    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun scheduleAlarm(atTime: Long, isSunset: Boolean) {
        // Both alarms use request code 1, but their actions differ ("sun" or "rise"), so
        // PendingIntent keeps them apart and the sunset alarm does not replace the sunrise one.
        // FLAG_UPDATE_CURRENT refreshes the extra when the same action is scheduled again.
        val alarmIntent = PendingIntent.getBroadcast(context, 1,
                Intent(context, DayNightReceiver::class.java).putExtra(EXTRA_IS_SUNSET, isSunset)
                        .setAction(if (isSunset) "sun" else "rise"),
                PendingIntent.FLAG_UPDATE_CURRENT)
        val sdf = SimpleDateFormat("EEE, MM h:mm a", Locale.getDefault())
        Logger.debug("Setting sunset/sunrise alarm : current time ${sdf.format(Date(System.currentTimeMillis()))}," +
                ", sunrise: ${if (isSunset) "sunset" else "Sunrise"} time: ${sdf.format(Date(atTime))} ")
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time is reached.
        alarmManager.set(AlarmManager.RTC_WAKEUP, atTime, alarmIntent)
    }

    override fun start() {
        val preferences = PreferenceHelper.getInstance()
        // Scheduling happens only when the automatic day/night preference is on and a location is
        // known. Otherwise start() does nothing.
        if (preferences.isAutoNightMode) {
            val gpsLocation = userGpsManager.getLastUpdatedLocation()
            if (gpsLocation != null) {
                SunriseSunsetCalculator(Location(gpsLocation.latitude, gpsLocation.longitude), TimeZone.getDefault())
                        .let {
                            // Both times are computed for today's date.
                            val sunset = it.getOfficialSunsetCalendarForDate(Calendar.getInstance())
                            val sunrise = it.getOfficialSunriseCalendarForDate(Calendar.getInstance())
                            // When no sunset is computed, neither alarm is set.
                            if (sunset != null) {
                                // Once today's sunset has passed, today's sunrise is also past, so
                                // sunrise moves one day ahead. For example, at 21:00 with sunset
                                // 19:30, sunrise 06:10 becomes tomorrow 06:10. The sunset time is
                                // left unchanged.
                                if (Calendar.getInstance() > sunset) {
                                    sunrise.add(Calendar.DAY_OF_YEAR, 1)
                                }
                                scheduleAlarm(sunrise.timeInMillis, false)
                                scheduleAlarm(sunset.timeInMillis, true)
                            }
                        }
            }
        }
    }

    override fun stop() {
        // Each alarm is matched by its action, so both are cancelled one by one.
        for (action in arrayOf("sun", "rise")) {
            // Matching ignores extras, so an Intent with only the right action finds the alarm.
            alarmManager.cancel(PendingIntent.getBroadcast(context, 1, Intent(context, DayNightReceiver::class.java)
                    .setAction(action), PendingIntent.FLAG_CANCEL_CURRENT))
        }
    }

}
