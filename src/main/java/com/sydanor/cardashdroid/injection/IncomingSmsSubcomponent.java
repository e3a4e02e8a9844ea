package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.IncomingSmsActivity;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for IncomingSmsActivity.
 */
public interface IncomingSmsSubcomponent extends AndroidInjector<IncomingSmsActivity> {
}
