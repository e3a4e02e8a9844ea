package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityContacts;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityContacts.
 */
public interface ActivityContactsSubcomponent extends AndroidInjector<ActivityContacts> {
}
