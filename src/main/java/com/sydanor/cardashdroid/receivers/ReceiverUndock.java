/*
 * Maps car-mode and dock changes to the dashboard: leaving car mode or undocking sends the STOP
 * broadcast, while entering car mode or docking in a car starts MainDashboard in a new task. Every
 * other action or dock state is ignored.
 */
package com.sydanor.cardashdroid.receivers;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydanor.cardashdroid.MainDashboard;

public class ReceiverUndock extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {

    String action = intent.getAction();

    // getInt returns 0, the same value as EXTRA_DOCK_STATE_UNDOCKED, when the extra is missing, so
    // hasExtra keeps a dock event without a state from counting as an undock.
    if (action.equals(UiModeManager.ACTION_EXIT_CAR_MODE) || (action.equals(Intent.ACTION_DOCK_EVENT)
        && intent.hasExtra(Intent.EXTRA_DOCK_STATE)
        && intent.getExtras().getInt(Intent.EXTRA_DOCK_STATE) == Intent.EXTRA_DOCK_STATE_UNDOCKED)) {


      context.sendBroadcast(new Intent("com.sydanor.mycardahsboard.STOP"));
    }else if (
        action.equals(UiModeManager.ACTION_ENTER_CAR_MODE) || (action.equals(Intent.ACTION_DOCK_EVENT)
            && intent.hasExtra(Intent.EXTRA_DOCK_STATE)
            && intent.getExtras().getInt(Intent.EXTRA_DOCK_STATE) == Intent.EXTRA_DOCK_STATE_CAR)) {
      context.startActivity(
          new Intent(context, MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } else {
      return;
    }
  }
}
