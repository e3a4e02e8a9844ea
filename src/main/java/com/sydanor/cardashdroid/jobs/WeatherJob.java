/*
 * Fetches weather for the last GPS fix, stores it with the fetch time and posts it on the event
 * bus as a RouteEvent. A run first injects its GpsManager and EventBus, then updates. On success
 * it queues the next run through WeatherScheduler; otherwise it returns RESCHEDULE and the job
 * library retries.
 */
package com.sydanor.cardashdroid.jobs;

import android.content.Context;
import android.location.Location;

import com.evernote.android.job.Job;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.RouteEvent;
import com.sydanor.cardashdroid.injection.DashboardComponentProvider;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.WeatherStorage;
import com.sydanor.cardashdroid.utils.logging.Logger;
import com.sydanor.cardashdroid.weather.Route;
import com.sydanor.cardashdroid.weather.WeatherProvider;

import org.jetbrains.annotations.NotNull;

public final class WeatherJob extends Job {
    public static final WeatherScheduler companion = new WeatherScheduler();
    @NotNull
    public EventBus eventBus;
    @NotNull
    public GpsManager gpsManager;

    /**
     * Entry point for other code; force skips the interval check and runs at once.
     */
    public static final void scheduleWeather(boolean force) {
        companion.schedule(force);
    }

    private final boolean updateWeather() {
        WeatherProvider createWeatherProvider = WeatherStorage.createWeatherProvider(getContext());
        boolean metric = PreferenceHelper.getInstance().isKmUnit();

        Location lastUpdatedLocation = gpsManager.getLastUpdatedLocation();
        // With no location fix yet, no request is made and the run counts as failed.
        if (lastUpdatedLocation != null) {
            Route weather;
            WeatherProvider weatherProvider = createWeatherProvider;
            weather = weatherProvider.getWeather(lastUpdatedLocation, metric);
            // A null result from the provider is also a failure; only a full result is saved and
            // posted.
            if (weather != null) {
                long currentTimeMillis = System.currentTimeMillis();
                WeatherStorage.saveWeather(getContext(), currentTimeMillis, weather);
                eventBus.post(new RouteEvent(weather));
                return true;
            }
        }
        return false;
    }

    @Override
    @NotNull
    protected Job.Result onRunJob(@NotNull Job.Params params) {
        Context context = getContext();
        // Must run before updateWeather, which reads both injected fields and would hit null
        // without them.
        DashboardComponentProvider.getComponent(context).inject(this);

        boolean success = updateWeather();
        if (success) {
            // This run is not forced, so the next run waits out the configured interval from the
            // stored last update.
            companion.schedule(false);
        }
        return success ? Job.Result.SUCCESS : Job.Result.RESCHEDULE;
    }

    @Override
    protected void onReschedule(int newJobId) {
        Logger.debug("onReschedule Weather Job");
        super.onReschedule(newJobId);
    }
}
