package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.DonationPreferences;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for DonationPreferences.
 */
public interface PreferenceTimeSubcomponent extends AndroidInjector<DonationPreferences> {
}
