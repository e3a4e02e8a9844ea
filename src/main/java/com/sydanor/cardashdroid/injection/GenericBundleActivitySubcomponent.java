/*
 * Member-injects an ActivityGenericBundle: inject() delegates to injectActivity, which asks the
 * shared AppComponent2's gpsManagerProvider for a value and passes it to
 * BaseActivityInjector.injectUserGpsManager.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGenericBundle;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class GenericBundleActivitySubcomponent implements GenericBundleActivitySubcomponent2
{
	final AppComponent2 component;

	GenericBundleActivitySubcomponent(AppComponent2 component, GenericBundleActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	/**
	 * Injects a single member from the component's gpsManagerProvider.
	 */
	private ActivityGenericBundle injectActivity(ActivityGenericBundle activity)
	{
		// One provider call happens per injection, so its scoping decides whether activities share
		// one instance.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityGenericBundle activity)
	{
		injectActivity(activity);
	}
}
