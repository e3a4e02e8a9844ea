package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.IncomingSmsActivity;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one IncomingSmsActivity.
 */
abstract class IncomingSmsSubcomponentBuilder extends AndroidInjector.Builder<IncomingSmsActivity> {
}
