/*
 * Stores the ActivitySearchContact passed to seedInstance, then build() creates a
 * SearchContactActivitySubcomponent, typed as SearchContactSubcomponentBuilder, over the shared
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivitySearchContact;

import dagger.internal.Preconditions;

final class SearchContactActivitySubcomponentBuilder extends SearchContactSubcomponentBuilderBase
{
	final AppComponent2 component;
	private ActivitySearchContact activity;

	SearchContactActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SearchContactSubcomponentBuilder build()
	{
		// Calling build() before seedInstance fails with an IllegalStateException naming the
		// activity class. Null seeds were already refused by checkNotNull.
		if (activity == null)
			throw new IllegalStateException(ActivitySearchContact.class.getCanonicalName() + " must be set");
		return new SearchContactActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivitySearchContact activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
