/*
 * Each get() returns a new PrefsActivityBuilder as a
 * NotificationPreferencesSubcomponentBuilderBase, giving it the AppComponent2 stored at
 * construction. Builders are never reused.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PrefsActivityBuilderProvider implements Provider<NotificationPreferencesSubcomponentBuilderBase>
{
	final AppComponent2 component;

	PrefsActivityBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public NotificationPreferencesSubcomponentBuilderBase get()
	{
		return createInstance();
	}

	public NotificationPreferencesSubcomponentBuilderBase createInstance()
	{
		return new PrefsActivityBuilder(component);
	}
}
