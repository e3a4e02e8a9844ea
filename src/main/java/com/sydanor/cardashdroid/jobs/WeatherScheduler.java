/*
 * Decides when the next weather job runs, from the configured interval in minutes and the stored
 * time of the last update, and replaces any queued weather job.
 */
package com.sydanor.cardashdroid.jobs;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class WeatherScheduler {

    WeatherScheduler() {

    }

    public final void schedule(boolean forceUpdate) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        long interval = preferenceHelper.getUpdateIntervalMinutes();
        long lastUpdate = PreferenceHelper.getInstance().getLastWeatherUpdate();
        long currentMillis;
        long timeSinceLastUpdate;
        long timeUntilUpdate;
        long endTimeMillis;

        // An interval of zero or less turns updates off; nothing is cancelled or queued.
        if (interval <= 0) {
            return;
        }

        currentMillis = System.currentTimeMillis();
        Logger.debug("Scheduling Weather job every " + interval + " minutes, last update " + new Date(lastUpdate));

        try {
            // Removes queued weather jobs so only one stays pending; any exception here is ignored
            // and scheduling goes on.
            JobManager.instance().cancelAllForTag("weatherJob");
        } catch (Exception e) {
            // Ignored
        }

        timeSinceLastUpdate = currentMillis - lastUpdate;
        // Minutes are truncated: an interval of 30 with 12.9 minutes since the last update gives
        // 30 - 12 = 18.
        timeUntilUpdate = interval - TimeUnit.MILLISECONDS.toMinutes(timeSinceLastUpdate);
        // Inside the interval and not forced: the job runs in a window from timeUntilUpdate to
        // five minutes later, e.g. 18 to 23 minutes, and only with a network connection. Otherwise
        // it runs now with no network requirement.
        if (lastUpdate + TimeUnit.MINUTES.toMillis(interval) >= currentMillis && !forceUpdate) {
            long windowStartMillis = TimeUnit.MINUTES.toMillis(timeUntilUpdate);
            endTimeMillis = TimeUnit.MINUTES.toMillis(timeUntilUpdate) + TimeUnit.MINUTES.toMillis(5);
            Logger.debug("Scheduling Weather in " + timeUntilUpdate + " minutes");

            new JobRequest.Builder("weatherJob")
                    .setExecutionWindow(windowStartMillis, endTimeMillis)
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequirementsEnforced(true)
                    .build().schedule();
        } else {
            Logger.debug("Weather update is now ,force update: " + forceUpdate + " ");
            new JobRequest.Builder("weatherJob").startNow().build().schedule();
        }
    }

}
