/*
 * Every get() returns a new MusicServiceSubcomponentBuilder as a PlayerSubcomponentBuilder, bound
 * to the AppComponent2 kept from the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PlayerBuilderProvider implements Provider<PlayerSubcomponentBuilder>
{
	final AppComponent2 component;

	PlayerBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PlayerSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PlayerSubcomponentBuilder createInstance()
	{
		return new MusicServiceSubcomponentBuilder(component);
	}
}
