/*
 * Each get() builds a new SmsReceiverSubcomponentBuilder, typed as SmsSubcomponentBuilder2,
 * holding the AppComponent2 this provider received.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class SmsBuilderProvider implements Provider<SmsSubcomponentBuilder2>
{
	final AppComponent2 component;

	SmsBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SmsSubcomponentBuilder2 get()
	{
		return createInstance();
	}

	public SmsSubcomponentBuilder2 createInstance()
	{
		return new SmsReceiverSubcomponentBuilder(component);
	}
}
