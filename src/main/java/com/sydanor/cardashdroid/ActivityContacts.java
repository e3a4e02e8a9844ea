/*
 * Lists contacts in ContactsGridFragment tabs: a favorites tab and, unless the launching intent
 * asks for favorites only, an all-contacts tab. onCreate builds the toolbar and the pager, then
 * checks READ_CONTACTS and CALL_PHONE. When either is missing it adds a no-permission message, and
 * the result is kept in hasContactsPermission. onOptionsItemSelected reads that flag later and
 * opens ActivitySearchContact only when permission was granted; the up arrow finishes the
 * activity.
 */
package com.sydanor.cardashdroid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydanor.cardashdroid.adapters.TabInfo;
import com.sydanor.cardashdroid.adapters.TabPagerAdapter;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.view.ViewGroupProvider;

import org.jetbrains.annotations.NotNull;

public class ActivityContacts extends BaseActivity implements ViewGroupProvider {

	GpsManager presenter;
	/**
	 * Set once in onCreate and true only when both permissions are granted; nothing in this class
	 * updates it afterwards, even if permissions change while the activity lives.
	 */
	private boolean hasContactsPermission;

	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.SCREEN_CONTACTS;
	}

	@NotNull
	@Override
	public ViewGroup getViewGroup() {
		return (ViewGroup) findViewById(R.id.animator_container);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_tab_listing);
		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.nav_action);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		setSupportActionBar(toolbar);
		getActionBarOrNull().setDisplayHomeAsUpEnabled(true);
		toolbar.setBackgroundColor(getResources().getColor(R.color.contacts_color));


		if(!isFullScreen()){
			setStatusBarColor(R.color.yellow_button_dark);
		}

		TabPagerAdapter adapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFav", true);
		// True only when the extras contain showFav set to true; a missing intent, missing extras
		// or an absent key all give false, which selects the two-tab view.
		boolean isSubFragment = getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("showFav") && getIntent().getExtras().getBoolean("showFav", false);

		ViewPager vpPager = (ViewPager) findViewById(R.id.vp_pager);
		// Favorites is always the first tab and its bundle sets isFav, while the all-contacts tab
		// is created with null arguments.
		adapter.addTab(new TabInfo(ContactsGridFragment.class, bundle), R.string.contacts_favorites);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		getActionBarOrNull().setTitle(isSubFragment ? getString(R.string.contacts_favorites) : getString(R.string.contacts_title));
		// In favorites-only mode there is a single tab, so the tab strip is hidden and the title
		// uses the favorites label.
		if (!isSubFragment) {
			adapter.addTab(new TabInfo(ContactsGridFragment.class, null), R.string.all_contacts);
			tabLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.contacts_color));
		} else {
			tabLayout.setVisibility(View.GONE);
		}

		vpPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(vpPager);
		showPendingSms();

		// Both permissions are required; for example READ_CONTACTS granted but CALL_PHONE denied
		// still counts as no permission.
		hasContactsPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
		if (!hasContactsPermission) {
			// Inflated with a null parent and then appended as a child of fragment_holder, so the
			// tabs set up above stay in place.
			View permissionView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_no_data_message, null, false);
			((TextView) permissionView.findViewById(R.id.layout)).setText(R.string.no_permission_contacts);
			((FrameLayout) findViewById(R.id.fragment_holder)).addView(permissionView);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_contact_list, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_search:
				// Without permission the search tap is swallowed: true is returned so the event
				// counts as handled, but nothing opens.
				if (hasContactsPermission)
					startActivity(new Intent(getApplicationContext(), ActivitySearchContact.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
