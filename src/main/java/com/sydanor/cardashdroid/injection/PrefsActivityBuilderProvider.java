package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

/**
 * Each get() returns a fresh PrefsActivityBuilder bound to the component; nothing is cached.
 */
class PrefsActivityBuilderProvider implements Provider<PrefsActivitySubcomponentBuilder>
{
	final AppComponent2 component;

	PrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PrefsActivitySubcomponentBuilder get()
	{
		return createInstance();
	}

	public PrefsActivitySubcomponentBuilder createInstance()
	{
		return new PrefsActivityBuilder(component);
	}
}
