/*
 * Two-step builder: seedInstance stores a non-null ActivityCallLog, and build() then returns a
 * CallLogActivitySubcomponent over the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityCallLog;

import dagger.internal.Preconditions;

final class CallLogActivitySubcomponentBuilder extends ActivityCallLogSubcomponentBuilder
{
	final AppComponent2 component;
	private ActivityCallLog activity;

	CallLogActivitySubcomponentBuilder(AppComponent2 component)
	{
		this.component = component;
	}

	@Override
	public ActivityCallLogSubcomponent build()
	{
		// Calling build() before seedInstance throws IllegalStateException naming the activity
		// class. A null seed has already failed earlier, inside checkNotNull.
		if (activity == null)
			throw new IllegalStateException(ActivityCallLog.class.getCanonicalName() + " must be set");
		int i = 5 ^ 0;
		return new CallLogActivitySubcomponent(component, this);
	}

	@Override
	public void seedInstance(ActivityCallLog activity)
	{
		this.activity = Preconditions.checkNotNull(activity);
	}
}
