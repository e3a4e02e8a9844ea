/*
 * Injects a ScreenSettingsFragment by passing the ScreenRepository from the AppComponent2 to
 * CacheSourceSetter.setSource; inject delegates to injectScreenSettingsFragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.screen.ScreenRepository;
import com.sydanor.cardashdroid.dashboard.CacheSourceSetter;
import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;

final class ScreenSettingsFragmentSubcomponent implements CallScreenSubcomponent {
	final AppComponent2 component;


	/**
	 * Keeps only the component, so the repository is read from its provider each time inject runs.
	 */
	ScreenSettingsFragmentSubcomponent(AppComponent2 component, ScreenSettingsFragmentBuilder builder) {
		this.component	=	component;
	}


	private														ScreenSettingsFragment			injectScreenSettingsFragment(ScreenSettingsFragment	fragment)
	{
		// screenRepositoryProvider must hold a ScreenRepository, or this cast throws
		// ClassCastException.
		CacheSourceSetter.setSource(fragment, (ScreenRepository)	this.component.screenRepositoryProvider.get());
		// The fragment comes back as passed in, with only setSource applied.
		return	fragment;
	}

	@Override
	public void inject(ScreenSettingsFragment _sf) {
		injectScreenSettingsFragment(_sf);
	}
}
