package com.sydanor.cardashdroid;

import android.os.Bundle;

//STAGED import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;
import com.sydanor.cardashdroid.speech.ScreenName;

public class ActivityGenericBundle extends BaseActivity {
	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.DO_NOT_TRACK;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// The fragment fills the window's content root directly, and no layout is inflated.
//STAGED 		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ScreenSettingsFragment()).commit();
	}


}
