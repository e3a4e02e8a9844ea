/*
 * Collects an ActivityContacts through seedInstance, then build() creates a
 * ContactsActivitySubcomponent over the shared AppComponent2. seedInstance has to come first.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityContacts;

import dagger.internal.Preconditions;

final class ContactsActivitySubcomponentBuilder extends ActivityContactsSubcomponentBuilder
{
	final AppComponent2 component;
	private ActivityContacts activity;

	ContactsActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityContactsSubcomponent build()
	{
		// A missing seed surfaces here as an IllegalStateException carrying the activity's
		// canonical class name. Null seeds are already refused by checkNotNull.
		if (activity == null)
			throw new IllegalStateException(ActivityContacts.class.getCanonicalName() + " must be set");
		return new ContactsActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityContacts activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
