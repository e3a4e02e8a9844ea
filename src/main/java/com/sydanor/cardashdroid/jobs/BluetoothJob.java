/*
 * Background job that brings the dashboard to the front. Each run starts MainDashboard from the
 * job's context and reports success, so the library never retries it.
 */
package com.sydanor.cardashdroid.jobs;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.sydanor.cardashdroid.MainDashboard;

import org.jetbrains.annotations.NotNull;

/**
 * Launches the {@link MainDashboard} from the background.
 */
public final class BluetoothJob extends Job {

    /**
     * Shared scheduler that queues this job under the tag AppJobCreator maps back to it.
     */
    public static final BluetoothJobScheduler Companion = new BluetoothJobScheduler();

    @Override
    @NotNull
    protected Job.Result onRunJob(@NotNull Job.Params params) {
        Intent intent = new Intent(getContext(), MainDashboard.class);
        intent.addFlags(268435456);
        getContext().startActivity(intent);

        return Job.Result.SUCCESS;
    }
}
