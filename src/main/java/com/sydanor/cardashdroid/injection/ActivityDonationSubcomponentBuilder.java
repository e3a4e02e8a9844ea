package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityDonation;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityDonation.
 */
abstract class ActivityDonationSubcomponentBuilder extends AndroidInjector.Builder<ActivityDonation> {
}
