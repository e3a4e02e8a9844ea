/*
 * Lets the user pick a shortcut, an app or, optionally, a special app from scrollable tabs of
 * AppPickerFragment. Each tab differs only in its appType argument, which holds an ItemType
 * ordinal. The showSpecialApps intent extra decides whether the third tab exists. onCreate sets up
 * the yellow toolbar, fills the adapter, and then binds the TabLayout to the pager.
 */
package com.sydanor.cardashdroid;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.sydanor.cardashdroid.adapters.TabInfo;
import com.sydanor.cardashdroid.adapters.TabPagerAdapter;
import com.sydanor.cardashdroid.dashboard.AppPickerFragment;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.speech.ScreenName;

public class ActivityPicker extends BaseActivity {

	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.SCREEN_APP_PICKER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// Defaults to true, so callers that pass nothing get all three tabs.
		boolean showSpecial = getIntent().getBooleanExtra("showSpecialApps", true);
		setContentView(R.layout.activity_single_tab_listing);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.nav_action);
		toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.yellow_button));
		toolbar.setTitle(getString(R.string.menu_app_picker));
		setSupportActionBar(toolbar);
		getActionBarOrNull().setDisplayHomeAsUpEnabled(true);
		if(!isFullScreen())
			setStatusBarColor(R.color.yellow_button_dark);

		ViewPager viewPager = (ViewPager) this.findViewById(R.id.vp_pager);

		TabPagerAdapter adapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		Bundle bundleS = new Bundle();
		// The values are enum ordinals, so they depend on ItemType's declaration order; reordering
		// that enum changes what these tabs receive.
		bundleS.putInt("appType", ItemType.SHORTCUT.ordinal());
		Bundle bundleA = new Bundle();
		bundleA.putInt("appType", ItemType.APP.ordinal());
		Bundle bundleB = new Bundle();
		bundleB.putInt("appType", ItemType.SPECIAL.ordinal());

		adapter.addTab(new TabInfo(AppPickerFragment.class, bundleS), R.string.search_shortcut_title);
		adapter.addTab(new TabInfo(AppPickerFragment.class, bundleA), R.string.apps);

		// bundleB is built in every case but is used only when the special tab is shown.
		if (showSpecial)
			adapter.addTab(new TabInfo(AppPickerFragment.class, bundleB), R.string.special_apps);

		viewPager.setAdapter(adapter);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setBackgroundColor(getResources().getColor(R.color.yellow_button));
		tabLayout.setupWithViewPager(viewPager);

	}
}
