/*
 * Each get() returns a new ScreenSettingsFragmentBuilder, exposed as a
 * CallScreenSubcomponentBuilder and bound to the AppComponent2 held since construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class CallScreenBuilderProvider implements Provider<CallScreenSubcomponentBuilder>
{
	final AppComponent2 component;

	CallScreenBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public CallScreenSubcomponentBuilder get()
	{
		return createInstance();
	}

	public CallScreenSubcomponentBuilder createInstance()
	{
		return new ScreenSettingsFragmentBuilder(component);
	}
}
