/*
 * Each get() builds a new PickerActivitySubcomponentBuilder, typed as
 * ActivityPickerSubcomponentBuilder, holding the AppComponent2 passed at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PickerBuilderProvider implements Provider<ActivityPickerSubcomponentBuilder>
{
	final AppComponent2 component;

	PickerBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityPickerSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ActivityPickerSubcomponentBuilder createInstance()
	{
		return new PickerActivitySubcomponentBuilder(component);
	}
}
