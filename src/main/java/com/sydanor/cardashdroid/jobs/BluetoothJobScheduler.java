/*
 * Queues the tag that AppJobCreator turns into a BluetoothJob and asks the job library to run it
 * immediately.
 */
package com.sydanor.cardashdroid.jobs;

import com.evernote.android.job.JobRequest;

public final class BluetoothJobScheduler {

    BluetoothJobScheduler() {

    }

    /*
     * Lets run the job in background
     */
    public final void schedule() {
        new JobRequest.Builder("bluetooth_job").startNow().build().schedule();
    }
}
