package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityContacts;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityContacts.
 */
abstract class ActivityContactsSubcomponentBuilder extends AndroidInjector.Builder<ActivityContacts> {
}
