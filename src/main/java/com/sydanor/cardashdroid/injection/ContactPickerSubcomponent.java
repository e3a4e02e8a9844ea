package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.CallHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for CallHistoryFragment.
 */
public interface ContactPickerSubcomponent extends AndroidInjector<CallHistoryFragment> {
}
