/*
 * Creates a new AiPrefsActivityBuilder as a SettingsFragment2SubcomponentBuilderBase on every
 * get(), passing along the AppComponent2 this provider was constructed with. No instance is kept
 * between calls.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class AiPrefsActivityBuilderProvider implements Provider<SettingsFragment2SubcomponentBuilderBase>
{
	final AppComponent2 component;

	AiPrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SettingsFragment2SubcomponentBuilderBase get()
	{
		return createInstance();
	}

	public SettingsFragment2SubcomponentBuilderBase createInstance()
	{
		return new AiPrefsActivityBuilder(component);
	}
}
