package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DialerFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for DialerFragment.
 */
public interface ContactDetailSubcomponent extends AndroidInjector<DialerFragment> {
}
