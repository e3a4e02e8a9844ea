/*
 * Hands out a new AdPrefsActivityBuilder, typed as SettingsPreferenceSubcomponentBuilderBase, on
 * each get() call. Nothing is cached, and every builder receives the AppComponent2 given at
 * construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class AdPrefsActivityBuilderProvider implements Provider<SettingsPreferenceSubcomponentBuilderBase>
{
	final AppComponent2 component;

	AdPrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SettingsPreferenceSubcomponentBuilderBase get()
	{
		return createInstance();
	}

	public SettingsPreferenceSubcomponentBuilderBase createInstance()
	{
		return new AdPrefsActivityBuilder(component);
	}
}
