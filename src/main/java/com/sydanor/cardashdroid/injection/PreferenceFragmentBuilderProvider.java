/*
 * Supplies a new PreferenceBuilder, typed as PreferenceFragmentSubcomponentBuilder, on every get()
 * call. Each one shares the AppComponent2 given to this provider.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PreferenceFragmentBuilderProvider implements Provider<PreferenceFragmentSubcomponentBuilder>
{
	final AppComponent2 component;

	PreferenceFragmentBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PreferenceFragmentSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PreferenceFragmentSubcomponentBuilder createInstance()
	{
		return new PreferenceBuilder(component);
	}
}
