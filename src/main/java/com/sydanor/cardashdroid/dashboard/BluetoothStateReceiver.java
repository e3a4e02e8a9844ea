/*
 * Broadcast receiver that passes Bluetooth adapter state changes to its owning dashboard fragment
 * so it can update the Bluetooth icon. Intents with any other action are ignored.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public final class BluetoothStateReceiver extends BroadcastReceiver {
   final DashboardFragment owner;

   BluetoothStateReceiver(DashboardFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onReceive(@NotNull Context context, @NotNull Intent intent) {
      if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
         // Integer.MIN_VALUE is the fallback when the intent has no state extra, and it is passed
         // on unchanged.
         int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
         DashboardFragment.callUpdateBluetoothIcon(this.owner, state);
      }

   }
}
