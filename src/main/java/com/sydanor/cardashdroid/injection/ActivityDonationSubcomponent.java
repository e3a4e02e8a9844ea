package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityDonation;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityDonation.
 */
public interface ActivityDonationSubcomponent extends AndroidInjector<ActivityDonation> {
}
