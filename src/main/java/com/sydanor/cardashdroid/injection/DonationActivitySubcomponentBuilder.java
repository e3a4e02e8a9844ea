/*
 * Stores the ActivityDonation handed to seedInstance. Once it is set, build() produces a
 * DonationActivitySubcomponent tied to the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityDonation;

import dagger.internal.Preconditions;

final class DonationActivitySubcomponentBuilder extends ActivityDonationSubcomponentBuilder
{
	final AppComponent2 component;
	private ActivityDonation activity;

	DonationActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityDonationSubcomponent build()
	{
		// Guards against build() being called before seedInstance, failing with an
		// IllegalStateException that names the activity class.
		if (activity == null)
			throw new IllegalStateException(ActivityDonation.class.getCanonicalName() + " must be set");
		return new DonationActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityDonation activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
