/*
 * Each get() creates a new ActivityHomeSubcomponentBuilder, returned as a
 * HostFragmentSubcomponentBuilder and given the AppComponent2 stored at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class HostFragmentBuilderProvider implements Provider<HostFragmentSubcomponentBuilder>
{
	final AppComponent2 component;

	HostFragmentBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public HostFragmentSubcomponentBuilder get()
	{
		return createInstance();
	}

	public HostFragmentSubcomponentBuilder createInstance()
	{
		return new ActivityHomeSubcomponentBuilder(component);
	}
}
