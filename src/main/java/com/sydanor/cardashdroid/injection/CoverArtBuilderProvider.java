/*
 * On every get(), builds a new VoiceCommandDialogBuilder typed as CoverArtSubcomponentBuilder and
 * hands it the AppComponent2 kept from the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class CoverArtBuilderProvider implements Provider<CoverArtSubcomponentBuilder>
{
	final AppComponent2 component;

	CoverArtBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public CoverArtSubcomponentBuilder get()
	{
		return createInstance();
	}

	public CoverArtSubcomponentBuilder createInstance()
	{
		return new VoiceCommandDialogBuilder(component);
	}
}
