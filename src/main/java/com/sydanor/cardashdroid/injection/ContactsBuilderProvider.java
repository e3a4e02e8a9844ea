/*
 * Returns a new ContactsActivitySubcomponentBuilder as an ActivityContactsSubcomponentBuilder from
 * every get() call. Each builder holds the AppComponent2 supplied at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ContactsBuilderProvider implements Provider<ActivityContactsSubcomponentBuilder>
{
	final AppComponent2 component;

	ContactsBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityContactsSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ActivityContactsSubcomponentBuilder createInstance()
	{
		return new ContactsActivitySubcomponentBuilder(component);
	}
}
