/*
 * Returns a new BluetoothPreferencesBuilder, typed as BluetoothPreferencesSubcomponentBuilderBase,
 * from every get() call. Each holds the AppComponent2 passed to this provider's constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class PreferenceScreenBuilderProvider implements Provider<BluetoothPreferencesSubcomponentBuilderBase>
{
	final AppComponent2 component;

	PreferenceScreenBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public BluetoothPreferencesSubcomponentBuilderBase get()
	{
		return createInstance();
	}

	public BluetoothPreferencesSubcomponentBuilderBase createInstance()
	{
		return new BluetoothPreferencesBuilder(component);
	}
}
