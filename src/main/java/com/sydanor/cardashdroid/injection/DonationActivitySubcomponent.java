/*
 * Member-injects an ActivityDonation: inject() forwards to injectActivity, which calls
 * gpsManagerProvider on the shared AppComponent2 and passes the result to
 * BaseActivityInjector.injectUserGpsManager.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityDonation;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class DonationActivitySubcomponent implements ActivityDonationSubcomponent
{
	final AppComponent2 component;

	DonationActivitySubcomponent(AppComponent2 component, DonationActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	/**
	 * Injects a single member from the component's gpsManagerProvider.
	 */
	private ActivityDonation injectActivity(ActivityDonation activity)
	{
		// The provider is queried on each inject() call, so the scoping of gpsManagerProvider
		// decides whether injected activities share one instance.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityDonation activity)
	{
		injectActivity(activity);
	}
}
