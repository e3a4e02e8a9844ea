/*
 * Every get() yields a new ActivityPlaylistSubcomponentBuilder, typed as
 * DialerSubcomponentBuilder, which receives the AppComponent2 stored at construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class DialerBuilderProvider implements Provider<DialerSubcomponentBuilder>
{
	final AppComponent2 component;

	DialerBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public DialerSubcomponentBuilder get()
	{
		return createInstance();
	}

	public DialerSubcomponentBuilder createInstance()
	{
		return new ActivityPlaylistSubcomponentBuilder(component);
	}
}
