/*
 * Supplies a new CallLogActivitySubcomponentBuilder, typed as ActivityCallLogSubcomponentBuilder,
 * each time get() runs. Every builder shares the AppComponent2 passed to the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class CallLogBuilderProvider implements Provider<ActivityCallLogSubcomponentBuilder>
{
	final AppComponent2 component;

	CallLogBuilderProvider(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityCallLogSubcomponentBuilder get()
	{
		return createInstance();
	}

	public ActivityCallLogSubcomponentBuilder createInstance()
	{
		return new CallLogActivitySubcomponentBuilder(component);
	}
}
