/*
 * Supplies a new GenericBundleActivitySubcomponentBuilder, typed as
 * GenericBundleActivitySubcomponentBuilder2, whenever get() is called. No builder is reused, and
 * all share the AppComponent2 given at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class GenericBundleActivityBuilderProvider implements Provider<GenericBundleActivitySubcomponentBuilder2>
{
	final AppComponent2 component;

	GenericBundleActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public GenericBundleActivitySubcomponentBuilder2 get()
	{
		return createInstance();
	}

	public GenericBundleActivitySubcomponentBuilder2 createInstance()
	{
		return new GenericBundleActivitySubcomponentBuilder(component);
	}
}
