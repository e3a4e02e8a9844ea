/*
 * Runnable that refreshes a DigitalClockFit's text from the current time, then reschedules itself
 * on the clock's handler for the next whole second of uptime. It reads and writes the clock's
 * package-level fields directly. It stops once the clock's detached flag is set.
 */
package com.sydanor.cardashdroid.views;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;

import java.util.Calendar;

/**
 * Helper to update the timer every second.
 */
class ClockTicker implements Runnable {

    final DigitalClockFit clock;

    ClockTicker(DigitalClockFit clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        if (clock.detached)
            return;
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        CharSequence newTime = DateFormat.format(clock.format, clock.calendar);
        // In the 12-hour format, the trailing suffix is shrunk with a span to one seventh of the
        // view height.
        if (!TextUtils.isEmpty(clock.format) && clock.format.equals("h:mma")) {
            SpannableString spannableString = new SpannableString(newTime);
            int postOffSet = spannableString.toString().length();
            int preOffset;
            try {
                // The span starts after the hour and minutes. At 9:05 the text is 9:05 plus suffix
                // and HOUR is 9, giving 4. At 10:05 the offset is 5. At twelve o'clock HOUR is 0,
                // which also gives 5, matching the two-digit 12.
                preOffset = (clock.calendar.get(Calendar.HOUR) < 10 && clock.calendar.get(Calendar.HOUR) > 0) ? 4  : 5;
            } catch (Exception ex) {
                // Fallback: treat the last two characters as the suffix.
                preOffset = spannableString.toString().length() - 2;
            }
            // lastText is the string that fitText measures when sizing the font.
            clock.lastText = newTime.toString();
            spannableString.setSpan(
                    new AbsoluteSizeSpan(clock.getHeight() / 7),
                    preOffset, postOffSet, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clock.setText(spannableString);
        } else {
            // The measured text gets a trailing " p" that is not displayed, so fitText sizes the
            // font for a slightly wider string than the one shown.
            clock.lastText = newTime.toString() + " p";
            clock.setText(newTime);
        }
        clock.invalidate();
        long now = SystemClock.uptimeMillis();
        // Rounds up to the next full second of uptime. For example, now = 12345 gives next =
        // 13000.
        long next = now + (1000 - now % 1000);
        // postAtTime uses the uptime clock, the same base as SystemClock.uptimeMillis above.
        clock.handler.postAtTime(clock.ticker, next);
    }

}
