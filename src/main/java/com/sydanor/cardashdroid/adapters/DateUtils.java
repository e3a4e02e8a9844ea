package com.sydanor.cardashdroid.adapters;

import android.text.format.Time;

public class DateUtils {

  /**
   * Shared Time instance used to compute day differences.
   */
  private static final Time time = new Time();
  /**
   * Bucket meaning a call occurred today
   */
  public static final int DAY_BUCKET_TODAY = 0;
  /**
   * Bucket meaning a call occurred yesterday
   */
  public static final int DAY_BUCKET_YESTERDAY = 1;
  /**
   * Bucket meaning a call occurred earlier than yesterday
   */
  public static final int DAY_BUCKET_WEEK_OLD = 2;

  /**
   * Returns the day bucket for the distance between the two times:
   * 0 for the same day, 1 for one day apart, 2 otherwise.
   */
  public static int getDayBucket(long now, long date) {
    int days = getDaysBetween(time, now, date);
    if (days == 0) return DAY_BUCKET_TODAY;
    else if (days == 1) return DAY_BUCKET_YESTERDAY;
    // The distance is absolute, so dates more than one day in the future also fall in the week-old
    // bucket.
    return DAY_BUCKET_WEEK_OLD;
  }

  /**
   * Get the absolute number of Julian days between the two dates.
   */
  public static int getDaysBetween(Time time, long previousDate, long currentDate) {
    // Each date uses its own GMT offset, so a daylight-saving change between the two dates is
    // accounted for.
    time.set(previousDate);
    int previousDay = Time.getJulianDay(previousDate, time.gmtoff);
    time.set(currentDate);
    int newDay = Time.getJulianDay(currentDate, time.gmtoff);
    // Argument order does not matter: 3 days apart in either direction gives 3.
    return Math.abs(newDay - previousDay);
  }
}
