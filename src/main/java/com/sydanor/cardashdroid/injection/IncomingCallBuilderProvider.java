/*
 * Returns a new ShortcutFragmentBuilder as an IncomingCallSubcomponentBuilder on every get(). Each
 * one is bound to the AppComponent2 this provider holds.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class IncomingCallBuilderProvider implements Provider<IncomingCallSubcomponentBuilder>
{
	final AppComponent2 component;

	IncomingCallBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public IncomingCallSubcomponentBuilder get()
	{
		return createInstance();
	}

	public IncomingCallSubcomponentBuilder createInstance()
	{
		return new ShortcutFragmentBuilder(component);
	}
}
