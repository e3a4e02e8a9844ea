package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.DonationPreferences;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one DonationPreferences.
 */
abstract class PreferenceTimeSubcomponentBuilder extends AndroidInjector.Builder<DonationPreferences> {
}
