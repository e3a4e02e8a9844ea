/*
 * Keeps the ActivityGenericBundle given to seedInstance, and build() then yields a
 * GenericBundleActivitySubcomponent over the shared AppComponent2. Calling build() first is an
 * error.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityGenericBundle;

import dagger.internal.Preconditions;

final class GenericBundleActivitySubcomponentBuilder extends GenericBundleActivitySubcomponentBuilder2
{
	final AppComponent2 component;
	private ActivityGenericBundle activity;

	GenericBundleActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public GenericBundleActivitySubcomponent2 build()
	{
		// Fails with an IllegalStateException naming the activity class when seedInstance was
		// never called. Null seeds already fail in checkNotNull.
		if (activity == null)
			throw new IllegalStateException(ActivityGenericBundle.class.getCanonicalName() + " must be set");
		return new GenericBundleActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityGenericBundle activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
