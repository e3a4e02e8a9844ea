/*
 * Acts as a launch trampoline: it starts MainDashboard with the brought-to-front flag and finishes
 * at once, showing nothing itself.
 */
package com.sydanor.cardashdroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityDummyLauncher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startActivity(new Intent(getApplicationContext(),MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		finish();
	}

}
