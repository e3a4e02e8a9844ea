/*
 * Callback run after an accepted Bluetooth connect that brings up the dashboard.
 */
package com.sydanor.cardashdroid.bluetooth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.jobs.BluetoothJob;

final class LaunchDashboardAction extends Lambda implements Function0 {
	final BluetoothReceiver        receiver;
	final Context context;

	LaunchDashboardAction(BluetoothReceiver receiver, Context context) {
		super(0);
		this.receiver = receiver;
		this.context = context;
	}

	@Override public Object invoke() {
		launchDashboard();
		return Unit.INSTANCE;
	}

	public final void launchDashboard() {
		// From Android O on, the dashboard start is handed to a scheduled BluetoothJob instead of
		// starting the activity here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			BluetoothJob.Companion.schedule();
		} else {
			// NEW_TASK is needed because the context is not an activity.
			context.startActivity(new Intent(context, MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
