/*
 * Brings MainDashboard to the front on any broadcast it receives; FLAG_ACTIVITY_NEW_TASK is needed
 * because a receiver's context is not an activity.
 */
package com.sydanor.cardashdroid.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydanor.cardashdroid.MainDashboard;

public class LaunchAppReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    Intent launcher = new Intent(context, MainDashboard.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    context.startActivity(launcher);
  }
}
