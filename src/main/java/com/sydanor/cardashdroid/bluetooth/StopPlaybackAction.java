/*
 * Callback run after an accepted disconnect that sends a broadcast with a fixed action string,
 * which any receiver registered for that action gets.
 */
package com.sydanor.cardashdroid.bluetooth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;

final class StopPlaybackAction extends Lambda implements Function0 {
	final BluetoothReceiver        receiver;
	final Context context;

	StopPlaybackAction(BluetoothReceiver receiver, Context context) {
		super(0);
		this.receiver = receiver;
		this.context = context;
	}

	@Override public Object invoke() {
		sendStopBroadcast();
		return Unit.INSTANCE;
	}

	public final void sendStopBroadcast() {
		// The intent names no component, so matching is by action alone.
		context.sendBroadcast(new Intent("com.sydanor.mycardahsboard.STOP"));
	}
}
