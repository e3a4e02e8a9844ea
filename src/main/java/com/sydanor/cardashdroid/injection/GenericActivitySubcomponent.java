/*
 * Member-injects an ActivityGeneric: inject() hands it to injectActivity, which pulls a value from
 * the shared AppComponent2's gpsManagerProvider and gives it to
 * BaseActivityInjector.injectUserGpsManager.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class GenericActivitySubcomponent implements GenericActivitySubcomponent2
{
	final AppComponent2 component;

	GenericActivitySubcomponent(AppComponent2 component, GenericActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	/**
	 * Injects a single member from the component's gpsManagerProvider.
	 */
	private ActivityGeneric injectActivity(ActivityGeneric activity)
	{
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityGeneric activity)
	{
		// The return value of injectActivity is not needed, because it is the same object that was
		// passed in.
		injectActivity(activity);
	}
}
