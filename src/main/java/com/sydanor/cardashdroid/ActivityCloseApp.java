/*
 * Shuts down the app's background work without showing any UI. onCreate stops the notification and
 * media playback services, disables the media button receiver, and finishes at once.
 */
package com.sydanor.cardashdroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.velsavan.muscplayer.MediaPlaybackService;

public class ActivityCloseApp  extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopService(new Intent(getApplicationContext(), NotificationService.class));
		stopService(new Intent(getApplicationContext(), MediaPlaybackService.class));

		AppUtils.setMediaButtonReceiverEnabled(getApplicationContext(),false);
		finish();
	}
}
