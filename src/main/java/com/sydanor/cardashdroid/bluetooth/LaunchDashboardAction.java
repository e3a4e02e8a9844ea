package com.sydanor.cardashdroid.bluetooth;

import a.c.a.a_2;
import a.c.b.e_2;
import a.g_2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.jobs.BluetoothJob;

/**
 * Callback the user manager runs when a connecting device matches a bonded entry; it starts the
 * dashboard.
 */
final class LaunchDashboardAction extends e_2 implements a_2 {
	final BluetoothReceiver        receiver;
	final Context context;

	LaunchDashboardAction(BluetoothReceiver receiver, Context context) {
		super(0);
		this.receiver = receiver;
		this.context = context;
	}

	@Override public Object a() {
		launchDashboard();
		return g_2.a;
	}

	public final void launchDashboard() {
		// From API 26 the launch goes through BluetoothJob instead of a direct activity start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			BluetoothJob.Companion.schedule();
		} else {
			// NEW_TASK is required because this context is not an Activity.
			context.startActivity(new Intent(context, MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
