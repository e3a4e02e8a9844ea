/*
 * Member-injects an ActivityCallLog from the shared AppComponent2: inject() delegates to
 * injectActivity, which passes gpsManagerProvider values to BaseActivityInjector and then to
 * GpsInjector.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityCallLog;
import com.sydanor.cardashdroid.GpsInjector;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class CallLogActivitySubcomponent implements ActivityCallLogSubcomponent
{
	final AppComponent2 component;

	CallLogActivitySubcomponent(AppComponent2 component, CallLogActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	private ActivityCallLog injectActivity(ActivityCallLog activity)
	{
		// The provider is called once per helper, so whether both helpers receive the same object
		// depends on how gpsManagerProvider is scoped.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		GpsInjector.injectGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityCallLog activity)
	{
		injectActivity(activity);
	}
}
