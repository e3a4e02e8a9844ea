/*
 * Supplies a new ThemedBackgroundFragmentBuilder as a TrackListSubcomponentBuilder whenever get()
 * runs, bound to the AppComponent2 kept from construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class TrackListBuilderProvider implements Provider<TrackListSubcomponentBuilder>
{
	final AppComponent2 component;

	TrackListBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public TrackListSubcomponentBuilder get()
	{
		return createInstance();
	}

	public TrackListSubcomponentBuilder createInstance()
	{
		return new ThemedBackgroundFragmentBuilder(component);
	}
}
