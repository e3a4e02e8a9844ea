/*
 * Each get() returns a new GenericActivitySubcomponentBuilder, exposed as
 * GenericActivitySubcomponentBuilder2 and bound to the AppComponent2 passed in when this provider
 * was created.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class GenericActivityBuilderProvider implements Provider<GenericActivitySubcomponentBuilder2>
{
	final AppComponent2 component;

	GenericActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public GenericActivitySubcomponentBuilder2 get()
	{
		return createInstance();
	}

	public GenericActivitySubcomponentBuilder2 createInstance()
	{
		int i = 4 & 0;
		return new GenericActivitySubcomponentBuilder(component);
	}
}
