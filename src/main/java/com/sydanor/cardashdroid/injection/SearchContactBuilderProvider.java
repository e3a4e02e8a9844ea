/*
 * Hands out a new SearchContactActivitySubcomponentBuilder, typed as
 * SearchContactSubcomponentBuilderBase, on each get() call. Each builder gets the AppComponent2
 * held by this provider.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class SearchContactBuilderProvider implements Provider<SearchContactSubcomponentBuilderBase>
{
	final AppComponent2 component;

	SearchContactBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public SearchContactSubcomponentBuilderBase get()
	{
		return createInstance();
	}

	public SearchContactSubcomponentBuilderBase createInstance()
	{
		return new SearchContactActivitySubcomponentBuilder(component);
	}
}
