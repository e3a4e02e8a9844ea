/*
 * Takes an ActivityPicker through seedInstance. Once one is set, build() returns a
 * PickerActivitySubcomponent over the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityPicker;

import dagger.internal.Preconditions;

final class PickerActivitySubcomponentBuilder extends ActivityPickerSubcomponentBuilder
{
	final AppComponent2 component;
	private ActivityPicker activity;

	PickerActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityPickerSubcomponent build()
	{
		// Calling build() without a prior seedInstance throws an IllegalStateException naming
		// ActivityPicker.
		if (activity == null)
			throw new IllegalStateException(ActivityPicker.class.getCanonicalName() + " must be set");
		return new PickerActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityPicker activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
