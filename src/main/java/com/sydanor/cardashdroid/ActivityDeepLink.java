/*
 * Entry point for deep links. onCreate records a DEEP_LINK_CLICK analytics event and launches
 * MainDashboard with new-task and brought-to-front flags. It then finishes, so this activity is
 * not left on screen.
 */
package com.sydanor.cardashdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;

public class ActivityDeepLink extends AppCompatActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.DEEP_LINK_CLICK);
		startActivity(new Intent(getApplicationContext(), MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		finish();
	}
}
