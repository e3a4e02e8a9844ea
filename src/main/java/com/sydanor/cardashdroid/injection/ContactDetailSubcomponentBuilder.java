package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DialerFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one DialerFragment.
 */
abstract class ContactDetailSubcomponentBuilder extends AndroidInjector.Builder<DialerFragment> {
}
