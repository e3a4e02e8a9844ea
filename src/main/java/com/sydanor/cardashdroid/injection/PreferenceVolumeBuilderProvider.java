/*
 * Creates a new PreferenceValueBuilder, typed as PreferenceVolumeSubcomponentBuilder, on each
 * get(), passing it the AppComponent2 this provider was built with.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PreferenceVolumeBuilderProvider implements Provider<PreferenceVolumeSubcomponentBuilder>
{
	final AppComponent2 component;

	PreferenceVolumeBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PreferenceVolumeSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PreferenceVolumeSubcomponentBuilder createInstance()
	{
		return new PreferenceValueBuilder(component);
	}
}
