/*
 * Member-injects an ActivityContacts from the shared AppComponent2: inject() delegates to
 * injectActivity, which passes gpsManagerProvider values first to BaseActivityInjector, then to
 * ShortcutNameDialog.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.ShortcutNameDialog;

final class ContactsActivitySubcomponent implements ActivityContactsSubcomponent
{
	final AppComponent2 component;

	ContactsActivitySubcomponent(AppComponent2 component, ContactsActivitySubcomponentBuilder builder)
	{
		this.component = component;
	}

	private ActivityContacts injectActivity(ActivityContacts activity)
	{
		// Each helper triggers its own gpsManagerProvider.get() call, so whether the two share one
		// object depends on the provider's scoping.
		BaseActivityInjector.injectUserGpsManager(activity, component.gpsManagerProvider.get());
		ShortcutNameDialog.injectGpsManager(activity, component.gpsManagerProvider.get());
		return activity;
	}

	@Override
	public void inject(ActivityContacts activity)
	{
		injectActivity(activity);
	}
}
