package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ContactsGridFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ContactsGridFragment.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<ContactsGridFragment> {
}
