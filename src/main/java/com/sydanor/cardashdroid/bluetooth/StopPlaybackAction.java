package com.sydanor.cardashdroid.bluetooth;

import a.c.a.a_2;
import a.c.b.e_2;
import a.g_2;

import android.content.Context;
import android.content.Intent;

final class StopPlaybackAction extends e_2 implements a_2 {
	final BluetoothReceiver        receiver;
	final Context context;

	StopPlaybackAction(BluetoothReceiver receiver, Context context) {
		super(0);
		this.receiver = receiver;
		this.context = context;
	}

	@Override public Object a() {
		sendStopBroadcast();
		return g_2.a;
	}

	public final void sendStopBroadcast() {
		// The action string must match the receiving filter exactly, spelling included; it differs
		// from this package's name.
		context.sendBroadcast(new Intent("com.sydanor.mycardahsboard.STOP"));
	}
}
