package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

/**
 * Each get() returns a fresh AiPrefsActivityBuilder bound to the component, so no builder state is
 * shared.
 */
class AiPrefsActivityBuilderProvider implements Provider<AiPrefsActivitySubcomponentBuilder>
{
	final AppComponent2 component;

	AiPrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public AiPrefsActivitySubcomponentBuilder get()
	{
		return createInstance();
	}

	public AiPrefsActivitySubcomponentBuilder createInstance()
	{
		return new AiPrefsActivityBuilder(component);
	}
}
