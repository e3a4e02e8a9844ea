/*
 * Shows the call history as two swipeable tabs, all calls and missed calls, under a yellow
 * toolbar. onCreate sets the no-action-bar mode, then inflates the tab listing layout and installs
 * the toolbar as the support action bar. It then builds a TabPagerAdapter with two
 * CallHistoryFragment tabs that differ only in their missed argument. The TabLayout is bound to
 * the ViewPager after the adapter is set, so the tabs follow the adapter's pages. getViewGroup
 * hands out the animator container to users of ViewGroupProvider.
 */
package com.sydanor.cardashdroid;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.adapters.TabInfo;
import com.sydanor.cardashdroid.adapters.TabPagerAdapter;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.view.ViewGroupProvider;

import org.jetbrains.annotations.NotNull;

public class ActivityCallLog extends BaseActivity implements ViewGroupProvider {

	GpsManager presenter;

	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.SCREEN_CALL_LOG;
	}

	@Override
	@NotNull
	public ViewGroup getViewGroup() {
		return (ViewGroup)findViewById(R.id.animator_container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Placed ahead of super.onCreate so the mode is already chosen when BaseActivity's
		// onCreate runs.
		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_tab_listing);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.nav_action);
		toolbar.setBackgroundColor(getResources().getColor(R.color.yellow_button));
		toolbar.setTitle(getString(R.string.menu_call_log));
		setSupportActionBar(toolbar);
		// Relies on setSupportActionBar just above having installed the toolbar, since the result
		// is dereferenced without a check.
		getActionBarOrNull().setDisplayHomeAsUpEnabled(true);
		if(!isFullScreen())
			setStatusBarColor(R.color.yellow_button_dark);

		ViewPager viewPager = (ViewPager) this.findViewById(R.id.vp_pager);
		TabPagerAdapter adapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());

		// Both bundles carry the same isDark theme flag; only missed differs, true for the missed
		// tab and false for the all-calls tab.
		Bundle bundleM = new Bundle();
		Bundle bundleD = new Bundle();
		bundleM.putBoolean("missed", true);
		bundleM.putBoolean("isDark", isDarkTheme());
		bundleD.putBoolean("isDark", isDarkTheme());
		bundleD.putBoolean("missed", false);

		// Tab order follows addTab order: all calls is page 0 and missed calls is page 1.
		adapter.addTab(new TabInfo(CallHistoryFragment.class, bundleD), R.string.all_calls);
		adapter.addTab(new TabInfo(CallHistoryFragment.class, bundleM), R.string.missed_calls);

		viewPager.setAdapter(adapter);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setBackgroundColor(getResources().getColor(R.color.yellow_button));
		tabLayout.setupWithViewPager(viewPager);

		showPendingSms();
	}
}
