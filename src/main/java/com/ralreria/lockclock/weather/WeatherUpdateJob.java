/*
 * Runs a weather refresh as a JobDispatcher job. onStartJob notes whether the job carries a
 * reScheduleJob extra and starts a WeatherUpdateTask given this service and the job, which can end
 * the job through finishJob; onStopJob cancels that task.
 */
package com.ralreria.lockclock.weather;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.sydanor.cardashdroid.location.LocationProvider;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class WeatherUpdateJob extends JobService {
    boolean reschedule = false;
    private WeatherUpdateTask updateTask;
    @Inject LocationProvider locationProvider;

    final void finishJob(JobParameters jobParameters, boolean needsReschedule) {
        jobFinished(jobParameters, needsReschedule);
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        reschedule = job.getExtras() != null && job.getExtras().containsKey("reScheduleJob");
        updateTask = new WeatherUpdateTask(WeatherUpdateJob.this, job);
        updateTask.execute();
        // Returning true keeps the job open until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
        // Returning true asks the dispatcher to retry the stopped job.
        return true;
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }


}
