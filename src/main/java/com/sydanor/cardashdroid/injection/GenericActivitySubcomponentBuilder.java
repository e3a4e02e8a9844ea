/*
 * Holds the ActivityGeneric set by seedInstance, and build() turns it into a
 * GenericActivitySubcomponent over the shared AppComponent2. Seeding must happen first.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGeneric;

import dagger.internal.Preconditions;

final class GenericActivitySubcomponentBuilder extends GenericActivitySubcomponentBuilder2
{
	final AppComponent2 component;
	private ActivityGeneric activity;

	GenericActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public GenericActivitySubcomponent2 build()
	{
		// An unseeded builder throws an IllegalStateException naming ActivityGeneric instead of
		// building a subcomponent.
		if (activity == null)
			throw new IllegalStateException(ActivityGeneric.class.getCanonicalName() + " must be set");
		int i = 3 & 0;
		return new GenericActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityGeneric activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
