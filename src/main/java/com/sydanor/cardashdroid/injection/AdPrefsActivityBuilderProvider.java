package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

/**
 * Each get() returns a fresh AdPrefsActivityBuilder bound to the component, so no builder state is
 * shared.
 */
class AdPrefsActivityBuilderProvider implements Provider<AdPrefsActivitySubcomponentBuilder>
{
	final AppComponent2 component;

	AdPrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public AdPrefsActivitySubcomponentBuilder get()
	{
		return createInstance();
	}

	public AdPrefsActivitySubcomponentBuilder createInstance()
	{
		return new AdPrefsActivityBuilder(component);
	}
}
