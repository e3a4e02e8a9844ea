package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

/**
 * Each get() returns a fresh PreferenceScreenBuilder bound to the component, so no builder state
 * is shared.
 */
class PreferenceScreenBuilderProvider implements Provider<PreferenceScreenSubcomponentBuilder>
{
	final AppComponent2 component;

	PreferenceScreenBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PreferenceScreenSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PreferenceScreenSubcomponentBuilder createInstance()
	{
		return new PreferenceScreenBuilder(component);
	}
}
