/*
 * Framework JobScheduler counterpart of the JobDispatcher job, available from Lollipop. It injects
 * locationProvider through the app component, flags jobs with a reScheduleJob extra, and runs a
 * WeatherUpdateLPTask that can end the job through finishJob.
 */
package com.ralreria.lockclock.weather;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.sydanor.cardashdroid.di.AppComponent;
import com.sydanor.cardashdroid.location.LocationProvider;

import javax.inject.Inject;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WeatherUpdateLPJob extends JobService {

    @Inject LocationProvider locationProvider;

    boolean reschedule = false;
    private WeatherUpdateLPTask updateTask;

    final void finishJob(JobParameters jobParameters, boolean needsReschedule) {
        jobFinished(jobParameters, needsReschedule);
    }


    @Override
    public void onCreate() {
        AppComponent.Companion.get(getApplicationContext()).inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        reschedule = job.getExtras() != null && job.getExtras().containsKey("reScheduleJob");
        updateTask = new WeatherUpdateLPTask(WeatherUpdateLPJob.this, job);
        updateTask.execute();
        // Returning true tells JobScheduler the work continues asynchronously, so the job stays
        // active until jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
        // Returning true asks JobScheduler to reschedule the job after it is stopped.
        return true;
    }
}
