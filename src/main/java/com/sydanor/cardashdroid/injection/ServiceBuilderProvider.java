/*
 * Every get() creates a new ActivityDetailSubcomponentBuilder, returned as a
 * ServiceSubcomponentBuilder and bound to the AppComponent2 given at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ServiceBuilderProvider implements Provider<ServiceSubcomponentBuilder>
{
	final AppComponent2 component;

	ServiceBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ServiceSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ServiceSubcomponentBuilder createInstance()
	{
		return new ActivityDetailSubcomponentBuilder(component);
	}
}
