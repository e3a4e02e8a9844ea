/*
 * Refreshes stored weather once per intent, on the worker thread IntentService provides. It
 * fetches weather for the injected provider's current location. A non-null result is saved with
 * the current time, reported as a success and posted as an update event, while a null result is
 * reported as a failure.
 */
package com.ralreria.lockclock.weather;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.sydanor.cardashdroid.common.eventbus.AppEventBus;
import com.sydanor.cardashdroid.common.eventbus.events.WeatherUpdatedEvent;
import com.sydanor.cardashdroid.location.LocationProvider;
import com.sydanor.cardashdroid.storage.WeatherStorage;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class WeatherSyncIntentService extends IntentService{

    public WeatherSyncIntentService() {
        super(WeatherSyncIntentService.class.getSimpleName());
    }

    @Inject
    LocationProvider locationProvider;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so locationProvider is set before any intent is
        // handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        WeatherData instance  = WeatherFetcher.fetchWeather(getApplicationContext(), locationProvider.getLocation());

        if (instance != null)
        {
            long currentTimeMillis = System.currentTimeMillis();
            WeatherStorage.saveWeather(getApplicationContext(), currentTimeMillis, instance);
            WeatherFetcher.handleUpdateSuccess(getApplicationContext());
            AppEventBus.getInstance().post(new WeatherUpdatedEvent(instance));
        }else {
            WeatherFetcher.handleUpdateFailure(getApplicationContext());
        }
    }
}
