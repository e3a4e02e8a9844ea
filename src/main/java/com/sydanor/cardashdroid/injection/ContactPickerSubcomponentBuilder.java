package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one CallHistoryFragment.
 */
abstract class ContactPickerSubcomponentBuilder extends AndroidInjector.Builder<CallHistoryFragment> {
}
