/*
 * Returns a new ActivityMapSubcomponentBuilder as a SettingsFragmentSubcomponentBuilder on each
 * get() call, passing along the AppComponent2 stored by the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class SettingsFragmentBuilderProvider implements Provider<SettingsFragmentSubcomponentBuilder>
{
	final AppComponent2 component;

	SettingsFragmentBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SettingsFragmentSubcomponentBuilder get()
	{
		return createInstance();
	}

	public SettingsFragmentSubcomponentBuilder createInstance()
	{
		return new ActivityMapSubcomponentBuilder(component);
	}
}
