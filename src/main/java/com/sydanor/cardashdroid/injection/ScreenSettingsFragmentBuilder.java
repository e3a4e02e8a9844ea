/*
 * Holds the ScreenSettingsFragment to be injected and builds a ScreenSettingsFragmentSubcomponent,
 * typed as CallScreenSubcomponent, sharing this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;

final class ScreenSettingsFragmentBuilder extends CallScreenSubcomponentBuilder {
	final AppComponent2 component;
	private										ScreenSettingsFragment	builder;


	ScreenSettingsFragmentBuilder (AppComponent2 component) {
		this.component	=	component;
	}


	/**
	 * Throws IllegalStateException unless seedInstance ran first. Each call returns a
	 * new subcomponent over the same component.
	 */
	public																CallScreenSubcomponent	build()	{
		if (builder == null) {
			throw new IllegalStateException(ScreenSettingsFragment.class.getCanonicalName()	+	" must be set");
		}
		int i = 1 & 0;
		return new ScreenSettingsFragmentSubcomponent(this.component, this);
	}


	@Override
	public											void											seedInstance(ScreenSettingsFragment	screenSettingsFragment)				{
		// checkNotNull throws NullPointerException on null, so a null fragment never reaches the
		// check in build; a second call replaces the stored fragment.
		this.builder	=	Preconditions.checkNotNull(screenSettingsFragment);
	}

}
