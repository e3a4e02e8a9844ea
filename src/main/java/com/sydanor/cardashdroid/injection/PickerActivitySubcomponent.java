/*
 * Member-injects an ActivityPicker: inject() forwards to injectActivity, which gives
 * BaseActivityInjector.injectUserGpsManager a value obtained from the shared AppComponent2's
 * gpsManagerProvider.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityPicker;
import com.sydanor.cardashdroid.BaseActivityInjector;

final class PickerActivitySubcomponent implements ActivityPickerSubcomponent
{
	final AppComponent2 component;

	PickerActivitySubcomponent(AppComponent2 component, PickerActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	/**
	 * Injects a single member from the component's gpsManagerProvider.
	 */
	private ActivityPicker injectActivity(ActivityPicker activity)
	{
		// The provider is queried on every inject(), so its scoping decides whether pickers share
		// one instance.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityPicker activity)
	{
		injectActivity(activity);
	}
}
