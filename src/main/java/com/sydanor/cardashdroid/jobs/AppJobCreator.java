/*
 * Maps a job tag to a new job instance for the job library. The tags must match the strings the
 * schedulers pass to JobRequest.Builder, and any other tag yields null.
 */
package com.sydanor.cardashdroid.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppJobCreator implements JobCreator {
    @Override
    @Nullable
    public Job create(@NotNull String tag) {
        switch (tag) {
            case "weatherJob":
                return new WeatherJob();
            case "bluetooth_job":
                return new BluetoothJob();
            default:
                return null;
        }
    }
}
