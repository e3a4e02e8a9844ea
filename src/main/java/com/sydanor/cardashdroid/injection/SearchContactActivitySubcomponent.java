/*
 * Member-injects an ActivitySearchContact from the shared AppComponent2: inject() delegates to
 * injectActivity, which feeds gpsManagerProvider values to BaseActivityInjector and then to
 * SearchContactInjector.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivitySearchContact;
import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.SearchContactInjector;

final class SearchContactActivitySubcomponent implements SearchContactSubcomponentBuilder
{
	final AppComponent2 component;

	SearchContactActivitySubcomponent(AppComponent2 component, SearchContactActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	private ActivitySearchContact injectActivity(ActivitySearchContact activity)
	{
		// There are two separate provider calls, so whether both injectors get the same object
		// depends on gpsManagerProvider's scoping.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		SearchContactInjector.injectGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivitySearchContact activity)
	{
		injectActivity(activity);
	}
}
