/*
 * Creates a new WidgetSubcomponentBuilder, typed as WidgetSubcomponentBuilder2, on each get()
 * call, handing it this provider's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class WidgetBuilderProvider implements Provider<WidgetSubcomponentBuilder2>
{
	final AppComponent2 component;

	WidgetBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public WidgetSubcomponentBuilder2 get()
	{
		return createInstance();
	}

	public WidgetSubcomponentBuilder2 createInstance()
	{
		return new WidgetSubcomponentBuilder(component);
	}
}
