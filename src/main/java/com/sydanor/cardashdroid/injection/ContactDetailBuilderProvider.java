/*
 * Each get() creates a new ActivityPlayerSubcomponentBuilder, returned as a
 * ContactDetailSubcomponentBuilder and given the AppComponent2 this provider was built with.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ContactDetailBuilderProvider implements Provider<ContactDetailSubcomponentBuilder>
{
	final AppComponent2 component;

	ContactDetailBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ContactDetailSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ContactDetailSubcomponentBuilder createInstance()
	{
		return new ActivityPlayerSubcomponentBuilder(component);
	}
}
