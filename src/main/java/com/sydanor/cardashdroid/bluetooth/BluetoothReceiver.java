/*
 * Routes Bluetooth link broadcasts to the injected BluetoothUserManager. A connect event, or the
 * app's own update action, passes the device address to connectDevice with a callback that opens
 * the dashboard. A disconnect event passes it to disconnectDevice with a callback that broadcasts
 * a stop request. The manager decides whether the address is a stored device and whether to run
 * the callback.
 */
package com.sydanor.cardashdroid.bluetooth;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydanor.cardashdroid.injection.DashboardComponentProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class to handle with Bluetooth Receiver.
 */
public final class BluetoothReceiver extends BroadcastReceiver
{
	/**
	 * Set by injection at the start of each onReceive, so it is only read after that call.
	 */
	@NotNull
	public BluetoothUserManager bluetoothUserManager;

	@Override
	public void onReceive(@NotNull Context context, @Nullable Intent intent)
	{
		Intrinsics.checkParameterIsNotNull(context, "context");

		DashboardComponentProvider.getComponent(context)
			.inject(this);

		// A null intent, or any other action, matches neither branch, and nothing happens.
		if (Intrinsics.areEqual((intent != null) ? (Object) intent.getAction() : null, (Object) BluetoothDevice.ACTION_ACL_CONNECTED)
			|| Intrinsics.areEqual((intent != null) ? (Object) intent.getAction() : null, (Object) "com.sydanor.cardashdroid.UPDATE_BLUETOOTH"))
		{
			BluetoothDevice extra = null;
			Bundle extras = intent.getExtras();
			if (extras != null)
			{
				extra = (BluetoothDevice) extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
			}
			if (extra instanceof BluetoothDevice) { } else
			{
				extra = null;
			}
			BluetoothDevice device = extra;

			// An intent without a device extra is ignored.
			if (device != null)
			{
				bluetoothUserManager.connectDevice(device.getAddress(),
					new LaunchDashboardAction(this, context));
			}
		}
		else if (Intrinsics.areEqual((intent != null) ? (Object) intent.getAction() : null, (Object) BluetoothDevice.ACTION_ACL_DISCONNECTED))
		{
			BluetoothDevice extra = null;
			Bundle extras = intent.getExtras();
			if (extras != null)
			{
				extra = (BluetoothDevice) extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
			}
			if (extra instanceof BluetoothDevice) { } else
			{
				extra = null;
			}
			BluetoothDevice device = extra;

			if (device != null)
			{
				bluetoothUserManager.disconnectDevice(device.getAddress(),
					new StopPlaybackAction(this, context));
			}
		}
	}
}
