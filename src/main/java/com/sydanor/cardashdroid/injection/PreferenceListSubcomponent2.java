package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SmsPreferenceFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for SmsPreferenceFragment.
 */
public interface PreferenceListSubcomponent2 extends AndroidInjector<SmsPreferenceFragment> {
}
