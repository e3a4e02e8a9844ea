/*
 * Hosts any fragment named by the launching intent. The class extra gives the fragment class name,
 * the optional data bundle becomes its arguments, and an optional title extra sets the toolbar
 * title. A style extra hides the toolbar instead of installing it as the support action bar. The
 * created fragment is kept in a field so that onBackPressed can hand back presses to it.
 */
package com.sydanor.cardashdroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.sydanor.units.BackHandler;
import com.sydanor.cardashdroid.speech.ScreenName;

public class ActivityGeneric extends BaseActivity {

	private Fragment fragment;

	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.DO_NOT_TRACK;
	}

	/**
	 * A fragment implementing BackHandler takes over back completely; the default back behaviour
	 * runs only for other fragments.
	 */
	@Override
	public void onBackPressed() {
		if (fragment instanceof BackHandler) {
			((BackHandler) fragment).handleBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		boolean isValidExtra = getIntent() != null && getIntent().hasExtra("style");
		boolean hasMenu = !isValidExtra;
		if (isValidExtra) {
			setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		}
		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_tab);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.nav_action);
		if (!hasMenu) {
			toolbar.setVisibility(View.GONE);
		} else {
			setSupportActionBar(toolbar);
		}
		// The extras are read without a null check, so the intent must carry the class extra.
		String fragmentName = getIntent().getExtras().getString("class");

		Bundle args = null;
		if (getIntent() != null && getIntent().hasExtra("data")) {
			args = getIntent().getBundleExtra("data");
		}
		// Fragment.instantiate creates the fragment from its class name and attaches args; with no
		// data extra, args stays null.
		fragment = Fragment.instantiate(getApplicationContext(), fragmentName, args);

		if (getIntent() != null && getIntent().hasExtra("title") && getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
		}

		if (getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The light theme gets the red toolbar, while the dark theme keeps the default colour.
			if (!isDarkTheme())
				setToolbarColor(toolbar, R.color.red_button);
		}
		// replace swaps out whatever fragment currently sits in activity_content.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
