package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SmsPreferenceFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one SmsPreferenceFragment.
 */
abstract class PreferenceListSubcomponentBuilder extends AndroidInjector.Builder<SmsPreferenceFragment> {
}
