/*
 * Switches the app between day and night mode at sunrise and sunset. scheduleDayNightAlarms builds
 * two one-time work requests for this worker, both tagged day_night_job, whose input data holds
 * day_mode true for sunrise and false for sunset. When a request runs, doWork injects the worker,
 * stores the day_mode value in PreferencesApp and sends the day_night_receiver broadcast.
 */
package com.sydanor.cardashdroid.jobs;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sydanor.cardashdroid.di.Injector;
import com.sydanor.cardashdroid.preferences.PreferencesApp;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DayNightJob
  extends Worker
{
  public static final Companion Companion = new Companion();
  
  public DayNightJob(Context appContext, WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  @Override
  public ListenableWorker.Result doWork()
  {
    Logger.Companion.log("Startung day/ night mode");
    Injector.Companion component = Injector.Companion;
    Context applicationContext = getApplicationContext();
    component.get(applicationContext).inject(this);
    Data inputData = getInputData();
    PreferencesApp preferences = PreferencesApp.get();
    // If the input has no day_mode value, the stored setting is the default, so the preference is
    // rewritten unchanged.
    boolean dayNightMode = inputData.getBoolean("day_mode", preferences.isDayMode());
    Logger.Companion.log("Received dayNightMode: " + dayNightMode);
    preferences = PreferencesApp.get();
    preferences.setDayMode(dayNightMode);
    // The broadcast is sent after the preference is written, so a receiver that reads
    // PreferencesApp sees the new mode.
    getApplicationContext().sendBroadcast(new Intent("day_night_receiver"));
    ListenableWorker.Result result = ListenableWorker.Result.success();
    return result;
  }
  
  public static final class Companion
  {
	  
    private Companion() {}
    
    /**
     * sunrise and sunset are compared with System.currentTimeMillis, so they are epoch
     * milliseconds, and only the time of day remaining until them sets each delay.
     */
    public final void scheduleDayNightAlarms(long sunrise, long sunset)
    {
      // Delays run from now to the next time of day the event comes; a time already passed today
      // falls on the same time tomorrow.
      long sunriseInMils =  (sunrise - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)) % TimeUnit.DAYS.toMillis(1);
      // Example: with sunset 5 hours ahead the delay is (5h + 24h) % 24h = 5h, and with sunset 2
      // hours ago it is (-2h + 24h) % 24h = 22h.
      long sunsetInMils =  (sunset - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)) % TimeUnit.DAYS.toMillis(1);
      SimpleDateFormat formatter = new SimpleDateFormat("EEE, MM h:mm a", Locale.getDefault());
      Logger.Companion.log("Setting sunset/sunrise alarm : current time " + formatter.format(new Date(System.currentTimeMillis())) + ", Sunrise in : " + TimeUnit.MILLISECONDS.toHours(sunriseInMils) + " hours and Sunset in : " + TimeUnit.MILLISECONDS.toHours(sunsetInMils) + " hours");
      
      OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DayNightJob.class);
      builder.a(sunriseInMils, TimeUnit.MILLISECONDS);
      Data.Builder dataBuilder = new Data.Builder();
      // The sunrise request carries day_mode true, the sunset request day_mode false.
      dataBuilder.putBoolean("day_mode", true);
      builder.setInputData((Data)dataBuilder.build());
      OneTimeWorkRequest sunriseWork = (OneTimeWorkRequest)builder.addTag("day_night_job").build();
      builder = new OneTimeWorkRequest.Builder(DayNightJob.class);
      builder.a(sunsetInMils, TimeUnit.MILLISECONDS);
      dataBuilder = new Data.Builder();
      dataBuilder.putBoolean("day_mode", false);
      builder.setInputData((Data)dataBuilder.build());
      OneTimeWorkRequest sunsetWork = (OneTimeWorkRequest)builder.addTag("day_night_job").build();
      WorkManager workManager = WorkManager.getInstance();
      // The day_night_job tag is passed to the WorkManager first, and then the two new requests,
      // which carry that same tag, are handed over.
      workManager.a("day_night_job");
      workManager.a(sunriseWork);
      workManager.a(sunsetWork);
    }
  }
}
