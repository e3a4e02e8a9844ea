/*
 * Produces a new DonationActivitySubcomponentBuilder, typed as
 * ActivityDonationSubcomponentBuilder, on each get() call. Every builder gets the AppComponent2
 * held since construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class DonationBuilderProvider implements Provider<ActivityDonationSubcomponentBuilder>
{
	final AppComponent2 component;

	DonationBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityDonationSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ActivityDonationSubcomponentBuilder createInstance()
	{
		return new DonationActivitySubcomponentBuilder(component);
	}
}
