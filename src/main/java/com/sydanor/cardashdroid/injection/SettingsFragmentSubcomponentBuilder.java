package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ContactsGridFragment.
 */
abstract class SettingsFragmentSubcomponentBuilder extends AndroidInjector.Builder<ContactsGridFragment> {
}
