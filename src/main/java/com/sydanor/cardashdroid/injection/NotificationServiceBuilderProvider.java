/*
 * Creates a new NotificationServiceBuilder, typed as NotificationServiceSubcomponentBuilder, each
 * time get() is called, passing along the AppComponent2 received by the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class NotificationServiceBuilderProvider implements Provider<NotificationServiceSubcomponentBuilder>
{
	final AppComponent2 component;

	NotificationServiceBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public NotificationServiceSubcomponentBuilder get()
	{
		return createInstance();
	}

	public NotificationServiceSubcomponentBuilder createInstance()
	{
		return new NotificationServiceBuilder(component);
	}
}
