/*
 * Each get() builds a new SmsSubcomponentBuilder, typed as SmsReceiverSubcomponentBuilder2,
 * holding the AppComponent2 passed to this provider's constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class SmsReceiverBuilderProvider implements Provider<SmsReceiverSubcomponentBuilder2>
{
	final AppComponent2 component;

	SmsReceiverBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SmsReceiverSubcomponentBuilder2 get()
	{
		return createInstance();
	}

	public SmsReceiverSubcomponentBuilder2 createInstance()
	{
		return new SmsSubcomponentBuilder(component);
	}
}
