/*
 * Every get() returns a new LocationMapDialogBuilder, typed as VolumeSubcomponentBuilder and given
 * the AppComponent2 held since construction.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class VolumeBuilderProvider implements Provider<VolumeSubcomponentBuilder>
{
	final AppComponent2 component;

	VolumeBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public VolumeSubcomponentBuilder get()
	{
		return createInstance();
	}

	public VolumeSubcomponentBuilder createInstance()
	{
		return new LocationMapDialogBuilder(component);
	}
}
