/*
 * Each get() returns a new WidgetListSubcomponentBuilder as a WidgetHostSubcomponentBuilder, bound
 * to the AppComponent2 passed at construction. Nothing is cached.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class WidgetHostBuilderProvider implements Provider<WidgetHostSubcomponentBuilder>
{
	final AppComponent2 component;

	WidgetHostBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public WidgetHostSubcomponentBuilder get()
	{
		return createInstance();
	}

	public WidgetHostSubcomponentBuilder createInstance()
	{
		return new WidgetListSubcomponentBuilder(component);
	}
}
