/*
 * Each get() creates a new PreferenceListBuilder typed as PreferenceListSubcomponentBuilder and
 * hands it the AppComponent2 stored at construction. Nothing is cached.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PreferenceListBuilderProvider implements Provider<PreferenceListSubcomponentBuilder>
{
	final AppComponent2 component;

	PreferenceListBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PreferenceListSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PreferenceListSubcomponentBuilder createInstance()
	{
		return new PreferenceListBuilder(component);
	}
}
