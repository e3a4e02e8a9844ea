/*
 * Every get() yields a new PreferenceTypeBuilder as a PreferenceTimeSubcomponentBuilder, bound to
 * the AppComponent2 received at construction. No builder is reused.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PreferenceTimeBuilderProvider implements Provider<PreferenceTimeSubcomponentBuilder>
{
	final AppComponent2 component;

	PreferenceTimeBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public PreferenceTimeSubcomponentBuilder get()
	{
		return createInstance();
	}

	public PreferenceTimeSubcomponentBuilder createInstance()
	{
		return new PreferenceTypeBuilder(component);
	}
}
