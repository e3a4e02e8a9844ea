/*
 * Date and time helpers for the dashboard's clock views, each building its format from the default
 * locale through best-fit patterns. setupClock gives a TextClock a 24-hour pattern and a 12-hour
 * one whose am/pm marker is either sized by spans or dropped. bindNextAlarm and bindDateViews fill
 * views found by id under a root view, while getTime and getDateLabel return plain strings. The
 * next-alarm text comes from AlarmManager on Lollipop and later, and from a system setting before
 * that.
 */
package com.sydanor.cardashdroid.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ClockUtils {

    /**
     * Builds the 12-hour TextClock format from the locale's hour, minute and am/pm pattern,
     * narrowing the spaces and styling the marker letter at maxAmPmSm pixels.
     */
    private static CharSequence buildAmPmLabel(int maxAmPmSm) {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hma");
        // A zero or negative size removes every 'a' letter from the pattern, so a pattern such as
        // h:mm a becomes h:mm.
        if (maxAmPmSm <= 0) {
            // Drop the am/pm marker when no size is given.
            pattern = pattern.replaceAll("a", "").trim();
        }

        // Each space becomes a hair space (U+200A), which keeps the marker close to the digits.
        pattern = pattern.replaceAll(" ", "\u200A");
        // Find the am/pm marker.
        int amIndex = pattern.indexOf('a');
        // When no marker is left, as after the removal above, no span is needed and the plain
        // pattern is returned.
        if (amIndex == -1)
            return pattern;

        // Style the am/pm marker with the given absolute size.
        Spannable sp = new SpannableString(pattern);
        // All three spans cover only the one pattern letter at amIndex.
        sp.setSpan(new StyleSpan(Typeface.NORMAL), amIndex, amIndex + 1,
                Spannable.SPAN_POINT_MARK);
        sp.setSpan(new AbsoluteSizeSpan(maxAmPmSm), amIndex, amIndex + 1,
                Spannable.SPAN_POINT_MARK);
        sp.setSpan(new TypefaceSpan("sans-serif"), amIndex, amIndex + 1,
                Spannable.SPAN_POINT_MARK);
        return sp;
    }

    /** The current time in the locale's short form, for example "14:05" or "2:05 PM". */
    public static String getTime() {
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(new Date());
    }

    /**
     * Today's date with abbreviated weekday, day and abbreviated month, in the order the locale's
     * best-fit pattern puts them.
     */
    public static String getDateLabel() {
        return (String) DateFormat.format(DateFormat
                .getBestDateTimePattern(Locale.getDefault(), "EEE, dd MMM"), new Date());
    }

    /**
     * Returns null when AlarmManager reports no upcoming alarm; the pre-Lollipop setting holds
     * text already formatted by the system and may itself be null or empty.
     */
    private static String getNextAlarmText(Context ctx) {
        if (AppUtils.supportsLollipop()) {
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            AlarmManager.AlarmClockInfo alarmClockInfo = alarmManager.getNextAlarmClock();
            if (alarmClockInfo != null) {
                long triggerTime = alarmClockInfo.getTriggerTime();
                Calendar alarmTime = Calendar.getInstance();
                alarmTime.setTimeInMillis(triggerTime);
                String timeString = formatAlarmTime(ctx, alarmTime);
                return timeString;
            } else {
                return null;
            }
        } else {
            return Settings.System.getString(ctx.getContentResolver(),
                    Settings.System.NEXT_ALARM_FORMATTED);
        }

    }

    private static String formatAlarmTime(Context ctx, Calendar c) {
        // Weekday plus hour and minute, following the user's 24-hour setting; the 12-hour skeleton
        // also adds the am/pm marker.
        String skeleton = DateFormat.is24HourFormat(ctx) ? "EHm" : "Ehma";
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        return (String) DateFormat.format(pattern, c);
    }

    /**
     * Shows the alarm text in the nextAlarm view together with a separate spoken description, or
     * hides the view when there is no alarm text; a root without that view is left alone.
     */
    public static void bindNextAlarm(Context ctx, View rootView) {
        String timeString = getNextAlarmText(ctx);
        TextView tv = rootView.findViewById(R.id.nextAlarm);
        if (!TextUtils.isEmpty(timeString) && tv != null) {
            String nextAlarm = ctx.getString(com.sydanor.cardashdroid.R.string.control_set_alarm_with_icon, timeString);

            tv.setText(nextAlarm);
            tv.setContentDescription(ctx.getResources().getString(
                    com.sydanor.cardashdroid.R.string.next_alarm_description, timeString));
            tv.setVisibility(View.VISIBLE);
        } else if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * amPmRatioTems is passed on as the marker's pixel size, so 0 gives a 12-hour format without
     * am/pm.
     */
    public static void setupClock(TextClock clock, int amPmRatioTems) {
        if (clock != null) {
            clock.setFormat12Hour(buildAmPmLabel(amPmRatioTems));
            clock.setFormat24Hour(get24HourPattern());
        }
    }

    /**
     * Both arguments are skeletons: dateFromFormat sets the visible text and dateToFormat the
     * content description read by accessibility services. Both are formatted from one Date, so
     * they describe the same moment. rootView must contain a date view, since the lookup result is
     * used without a null check.
     */
    public static void bindDateViews(String dateFromFormat, String dateToFormat, View rootView) {
        Date currentTime = new Date();

        TextView tvDate = rootView.findViewById(R.id.date);
        tvDate.setAlpha(0.4f);

        Locale locale = Locale.getDefault();

        String dateSkeleton = DateFormat.getBestDateTimePattern(locale, dateFromFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateSkeleton, locale);
        String dateString = sdf.format(currentTime);

        tvDate.setText(dateString);
        tvDate.setVisibility(View.VISIBLE);

        String datePattern = DateFormat.getBestDateTimePattern(locale, dateToFormat);
        sdf = new SimpleDateFormat(datePattern, locale);
        dateString = sdf.format(currentTime);

        tvDate.setContentDescription(dateString);
    }

    private static CharSequence get24HourPattern() {
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm");
    }
}
