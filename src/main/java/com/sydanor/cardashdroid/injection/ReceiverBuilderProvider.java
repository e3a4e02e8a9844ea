/*
 * On every get(), creates a new ActivityPlaybackSubcomponentBuilder typed as
 * ReceiverSubcomponentBuilder, handing it the AppComponent2 kept from the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ReceiverBuilderProvider implements Provider<ReceiverSubcomponentBuilder>
{
	final AppComponent2 component;

	ReceiverBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ReceiverSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ReceiverSubcomponentBuilder createInstance()
	{
		return new ActivityPlaybackSubcomponentBuilder(component);
	}
}
