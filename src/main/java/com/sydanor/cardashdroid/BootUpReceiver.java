/*
 * Reacts to each broadcast it receives: when the media-and-alerts preference is on, it enables the
 * dialer launcher and brings up the main dashboard; otherwise it does nothing.
 */
package com.sydanor.cardashdroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;

public class BootUpReceiver extends BroadcastReceiver {

   
	@Override
	public void onReceive(final Context context, Intent intent) {

		if(PreferenceHelper.getInstance().isMediaAndAlertsOn()){
			AppUtils.setDialerLauncherEnabled(context, true);
			// A receiver's context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
			// to start an activity from here.
			context.startActivity(
                    new Intent(context, MainDashboard.class)
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
