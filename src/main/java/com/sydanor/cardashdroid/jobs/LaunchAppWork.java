/*
 * Opens the app from the background. scheduleLaunchWork hands WorkManager a one-time request for
 * this worker tagged bluetooth_job, and doWork starts SplashActivity from the application context
 * and reports success.
 */
package com.sydanor.cardashdroid.jobs;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sydanor.cardashdroid.permissions.SplashActivity;

public final class LaunchAppWork
        extends Worker {
    public static final Companion Companion = new Companion();

    public LaunchAppWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * The new-task flag is needed because the activity is started from the application context and
     * not from an activity.
     */
    @Override
    public ListenableWorker.Result doWork() {
        // FLAG_ACTIVITY_NEW_TASK
        getApplicationContext().startActivity(new Intent(getApplicationContext(), SplashActivity.class).addFlags(268435456));
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void scheduleLaunchWork() {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LaunchAppWork.class);
            builder.addTag("bluetooth_job");
            OneTimeWorkRequest launchWork = (OneTimeWorkRequest) builder.build();
            WorkManager workManager = WorkManager.getInstance();
            // The bluetooth_job tag is passed to the WorkManager before the new request, which
            // carries the same tag.
            workManager.a("bluetooth_job");
            workManager.a(launchWork);
        }
    }
}
